#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here (no Android SDK, no Gradle).

  unpack LIBS_TARGET      unzip each AAR that the libs module copied, join their classes
  resources APP_TARGET LIBS_TARGET MANIFEST RES
                          link the app's and the AARs' res with Debian's aapt (v1) into an .ap_,
                          write R.java for the app's packages and for every AAR package, and
                          Robolectric's test_config.properties
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.solranix.internetkt"
EXTRA_PACKAGES = ["com.solranix.kt", "com.solranix.baselibrary", "com.solranix.common",
                  "com.solranix.jz", "com.jalrovik.uisdk"]


# Support-library names that the SmartRefreshLayout and ARouter AARs still use, and their AndroidX
# classes (what Gradle's Jetifier would rewrite). Longer prefixes first.
JETIFY = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/app/ActivityCompat", b"androidx/core/app/ActivityCompat"),
    (b"android/support/v4/app/", b"androidx/fragment/app/"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
]
JETIFIED_AARS = ("refresh-", "arouter-api")

# Classes of served AARs that stubs/android stands in for: the TRTC client, its video view and the
# parts of it the app reaches, which run on the SDK's native engine, a library Robolectric can't load.
REPLACED = ("com/tencent/trtc/TRTCCloud.class", "com/tencent/liteav/device/TXDeviceManager.class",
            "com/tencent/liteav/audio/TXAudioEffectManager.class", "com/tencent/rtmp/ui/TXCloudVideoView.class")


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unpack(target):
    files = os.path.join(target, "aar-files")
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(files)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(aars, name[:-4])
        if os.path.isdir(out):
            shutil.rmtree(out)
        with zipfile.ZipFile(os.path.join(files, name)) as aar:
            aar.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("/") or entry.endswith("module-info.class") or (
                            entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                        continue
                    dest = os.path.join(classes, entry)
                    if os.path.exists(dest) or entry in REPLACED:
                        continue
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    data = z.read(entry)
                    if entry.endswith(".class") and name.startswith(JETIFIED_AARS):
                        data = jetify(data)
                    with open(dest, "wb") as dst:
                        dst.write(data)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def sanitize(text, known, macros, layout):
    """Rewrites AAR res written for aapt2 and newer platforms into what aapt v1 (API 29) reads."""
    def attr(m):
        return m.group(0) if m.group(1) in known else ""
    text = re.sub(r'\s+android:(\w+)="[^"]*"', attr, text)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)',
                  lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
    text = re.sub(r'<attr\b[^>]*?\bname="android:(\w+)"[^>]*?/>',
                  lambda m: '<attr name="android:%s"/>' % m.group(1) if m.group(1) in known else "", text)
    text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
    for _ in range(3):
        text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id\s+name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="(\w+)">(-?[\d.]+)%</dimen>',
                  r'<item name="\1" type="dimen" format="float">\2</item>', text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    return text


def api_above_29(folder):
    return any(q.startswith("v") and q[1:].isdigit() and int(q[1:]) > 29 for q in folder.split("-")[1:])


def aar_order(libs):
    names = []
    for line in open(os.path.join(libs, "aars.txt")):
        parts = line.strip().split(":")
        if len(parts) >= 4 and parts[2] == "aar" and parts[1] not in names:
            names.append(parts[1])
    return names


def symbols(path):
    """R.txt lines by (type, name)."""
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = parts
    return table


def write_r(folder, package, entries):
    classes = {}
    for kind, rtype, name, value in entries:
        value = value.strip()
        if kind == "int[]":
            value = "{ %s }" % value.strip("{} ")
        classes.setdefault(rtype, []).append("        public static %s %s = %s;" % (kind, name, value))
    out = os.path.join(folder, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, lines in sorted(classes.items()):
            f.write("    public static final class %s {\n%s\n    }\n" % (rtype, "\n".join(lines)))
        f.write("}\n")


def resources(target, libs, manifest, res):
    known = framework_attrs()
    aar_res = os.path.join(target, "aar-res")
    dirs = []
    packages = {}
    for name in aar_order(libs):
        aar = os.path.join(libs, "aars", name)
        src = os.path.join(aar, "res")
        if os.path.isfile(os.path.join(aar, "R.txt")) and os.path.getsize(os.path.join(aar, "R.txt")):
            package = re.search(r'package="([\w.]+)"', open(os.path.join(aar, "AndroidManifest.xml")).read()).group(1)
            packages.setdefault(package, []).append(os.path.join(aar, "R.txt"))
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        out = os.path.join(aar_res, name)
        if not os.path.isdir(out):
            macros = {}
            for folder in os.listdir(src):
                for file in os.listdir(os.path.join(src, folder)):
                    if folder.startswith("values") and file.endswith(".xml"):
                        text = open(os.path.join(src, folder, file), encoding="utf-8").read()
                        macros.update(re.findall(r'<macro\s+name="(\w+)">\s*([^<]*?)\s*</macro>', text))
            for folder in os.listdir(src):
                if api_above_29(folder):
                    continue
                os.makedirs(os.path.join(out, folder))
                for file in os.listdir(os.path.join(src, folder)):
                    path = os.path.join(src, folder, file)
                    if file.endswith(".xml"):
                        text = sanitize(open(path, encoding="utf-8").read(), known, macros, folder.startswith("layout"))
                        with open(os.path.join(out, folder, file), "w", encoding="utf-8") as f:
                            f.write(text)
                    else:
                        shutil.copy(path, os.path.join(out, folder, file))
        dirs.append(out)
    gen = os.path.join(target, "generated-sources", "r")
    aar_gen = os.path.join(target, "generated-sources", "aar-r")
    for folder in (gen, aar_gen):
        shutil.rmtree(folder, ignore_errors=True)
        os.makedirs(folder)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
               "-S", res]
    for folder in dirs:
        command += ["-S", folder]
    command += ["--extra-packages", ":".join(EXTRA_PACKAGES), "-J", gen,
                "--output-text-symbols", target, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(command, check=True)
    # The sources hold the app's Manifest class (its permission names): aapt's would be a second copy.
    for folder, _, files in os.walk(gen):
        if "Manifest.java" in files:
            os.remove(os.path.join(folder, "Manifest.java"))
    merged = symbols(os.path.join(target, "R.txt"))
    for package, files in packages.items():
        if package in EXTRA_PACKAGES or package == APP_PACKAGE:
            continue
        entries = {}
        for path in files:
            for key, parts in symbols(path).items():
                entries[key] = merged.get(key, parts)
        write_r(aar_gen, package, entries.values())
    config = os.path.join(target, "robolectric", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (os.path.abspath(manifest), os.path.abspath(os.path.join(target, "resources.ap_")), APP_PACKAGE))


if __name__ == "__main__":
    cmd = sys.argv[1]
    if cmd == "unpack":
        unpack(sys.argv[2])
    elif cmd == "resources":
        resources(*sys.argv[2:])
