/*
 * Serializable holder for a tag or alias operation: an action code, a tag set, an alias and the
 * isAliasAction flag, all public; toString lists all four fields.
 */
package com.solranix.kt.bean;

import java.io.Serializable;
import java.util.Set;

public class TagAliasBean implements Serializable {
    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    @Override
    public String toString() {
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
