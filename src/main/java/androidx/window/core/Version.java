/*
 * Models a major.minor.patch version with an optional pre-release string. Equality and hashing use
 * only the three numbers, while ordering compares the BigInteger read from each instance's
 * bigInteger field.
 */
package androidx.window.core;

import d9.b_2;

import java.math.BigInteger;

import o9.f_2;

import unnamed.CommonUtils;

import v9.e_2;

public final class Version implements Comparable {
    public static final Version g;
    /**
     * Set up in the constructor from this instance; compareTo reads its getValue result and casts
     * it to BigInteger.
     */
    public final b_2 bigInteger;
    public final int b;
    public final int c;
    public final int d;
    public final String e;

    static {
        new Version(0, 0, 0, "");
        // Only this 0.1.0 instance is kept in a field; the other two are constructed and then
        // discarded.
        g = new Version(0, 1, 0, "");
        new Version(1, 0, 0, ""); // Version 1.0.0, can't be accessed.
    }

    public Version(int major, int minor, int patch, String preRelease) {
        this.b = major;
        this.c = minor;
        this.d = patch;
        this.e = preRelease;
        this.bigInteger = kotlin.a_2.a(new Version$bigInteger$2(this));
    }

    @Override
    public final int compareTo(Object obj) {
        // A non-Version argument fails here with a ClassCastException.
        Version version = (Version) obj;
        f_2.e(version, "other");
        Object value = this.bigInteger.getValue();
        f_2.d(value, "<get-bigInteger>(...)");
        BigInteger bigInteger2 = (BigInteger) value;
        Object value2 = version.bigInteger.getValue();
        f_2.d(value2, "<get-bigInteger>(...)");
        return bigInteger2.compareTo((BigInteger) value2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Version)) {
            return false;
        }
        Version version = (Version) obj;
        // The pre-release string e is not compared, so Version(1, 0, 0, "rc") equals Version(1, 0,
        // 0, "").
        if (this.b != version.b || this.c != version.c || this.d != version.d) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the numbers to match equals; for 1.2.3 this gives (1+527)*31=16368,
        // +2=16370, *31=507470, +3=507473.
        return ((((this.b + 527) * 31) + this.c) * 31) + this.d;
    }

    @Override
    public final String toString() {
        boolean blank = e_2.N(this.e);
        String str = "";
        // The pre-release suffix is added only when e_2.N returns false for e.
        if (!blank) {
            str = CommonUtils.concatStrings("-", this.e);
        }
        StringBuilder append = new StringBuilder().append(this.b).append('.').append(this.c).append('.');
        return CommonUtils.appendAndBuild(append, this.d, str);
    }
}
