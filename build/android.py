#!/usr/bin/env python3
"""Android part of the Maven build (run by maven-antrun-plugin in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars, jetifies those that still use
android.support, puts their classes on the class paths (target/classes, target/test-classes for the
test-only ones), makes their res/ readable by Debian's aapt v1, links app and library resources with
aapt into target/resources.ap_, writes R.java for the app and for every library package, and writes
com/android/tools/test_config.properties so that Robolectric finds the manifest and the resources.
Arguments: the jetifier class path, the framework-res.apk to link against."""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
AARS, UNPACKED = os.path.join(T, "aars"), os.path.join(T, "aar")
CLASSES, TEST_CLASSES = os.path.join(T, "classes"), os.path.join(T, "test-classes")
GEN = os.path.join(T, "generated-sources", "r")
TEST_ONLY = ("monitor-", "espresso-idling-resource-")
APP_PACKAGE = "com.alritec.caddycart"
jetifier_cp, framework = sys.argv[1], sys.argv[2]


def uses_support(jar):
    with zipfile.ZipFile(jar) as z:
        data = b"".join(z.read(n) for n in z.namelist() if n.endswith(".class"))
    return b"android/support/" in data and b"androidx/" not in data


def unpack(aar, dest):
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)


def fix_res(res):
    """aapt v1 reads no aapt2-only syntax: rewrite it in the unpacked library res."""
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
            if "/layout" in folder:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
            if "<aapt:attr" in new:
                extract_inline(path, name[:-4])


def extract_inline(path, base):
    """Moves each <aapt:attr name="android:x"> inline resource to a file of its own."""
    android, auto = "http://schemas.android.com/apk/res/android", "http://schemas.android.com/apk/res-auto"
    ET.register_namespace("android", android)
    ET.register_namespace("app", auto)
    tree = ET.parse(path)
    pairs = [(parent, child) for parent in tree.iter() for child in parent
             if child.tag == "{http://schemas.android.com/aapt}attr"]
    res = os.path.dirname(os.path.dirname(path))
    for number, (parent, child) in enumerate(reversed(pairs), 1):
        inner = list(child)[0]
        tag = inner.tag.split("}")[-1]
        kind = "drawable" if tag in ("vector", "shape", "selector", "layer-list", "animated-vector") else \
            "interpolator" if "nterpolator" in tag else "animator"
        name = "%s__%d" % (base, number)
        os.makedirs(os.path.join(res, kind), exist_ok=True)
        ET.ElementTree(inner).write(os.path.join(res, kind, name + ".xml"), encoding="utf-8", xml_declaration=True)
        prefix, local = child.get("name").split(":")
        parent.set("{%s}%s" % (android if prefix == "android" else auto, local), "@%s/%s" % (kind, name))
        parent.remove(child)
    tree.write(path, encoding="utf-8", xml_declaration=True)


def symbols(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, entries, final):
    types = {}
    for (kind, name) in entries:
        if (kind, name) in final:
            types.setdefault(kind, []).append((name,) + final[(kind, name)])
    out = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(types):
        out.append("    public static final class %s {" % kind)
        for name, jtype, value in types[kind]:
            out.append("        public static final %s %s = %s;" % (jtype, name, value.replace("{", "{ ").replace("}", " }") if jtype == "int[]" else value))
        out.append("    }")
    out.append("}")
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(out) + "\n")


def main():
    os.makedirs(UNPACKED, exist_ok=True)
    for folder in (CLASSES, TEST_CLASSES, GEN):
        os.makedirs(folder, exist_ok=True)
    aars = sorted(f for f in os.listdir(AARS) if f.endswith(".aar"))
    to_jetify = []
    for aar in aars:
        dest = os.path.join(UNPACKED, aar[:-4])
        stamp = os.path.join(dest, ".done")
        if os.path.exists(stamp):
            continue
        unpack(os.path.join(AARS, aar), dest)
        jar = os.path.join(dest, "classes.jar")
        if os.path.exists(jar) and uses_support(jar):
            to_jetify.append(aar)
    if to_jetify:
        jetified = os.path.join(T, "aars-jetified")
        os.makedirs(jetified, exist_ok=True)
        args = []
        for aar in to_jetify:
            args += [os.path.join(AARS, aar), os.path.join(jetified, aar)]
        subprocess.run(["java", "-cp", jetifier_cp, os.path.join(ROOT, "build", "Jetify.java")] + args, check=True)
        for aar in to_jetify:
            unpack(os.path.join(jetified, aar), os.path.join(UNPACKED, aar[:-4]))
    res_dirs, assets, libraries = [], [], []
    for aar in aars:
        dest = os.path.join(UNPACKED, aar[:-4])
        stamp = os.path.join(dest, ".done")
        target = TEST_CLASSES if aar.startswith(TEST_ONLY) else CLASSES
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(target, [n for n in z.namelist() if not n.startswith("META-INF/")])
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            if not os.path.exists(stamp):
                fix_res(res)
            res_dirs.append(res)
        if os.path.isdir(os.path.join(dest, "assets")):
            assets.append(os.path.join(dest, "assets"))
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if os.path.exists(os.path.join(dest, "R.txt")):
            libraries.append((package, os.path.join(dest, "R.txt")))
        open(stamp, "w").close()

    merged_assets = os.path.join(T, "assets")
    shutil.rmtree(merged_assets, ignore_errors=True)
    for folder in [os.path.join(ROOT, "src", "main", "assets")] + assets:
        if os.path.isdir(folder):
            shutil.copytree(folder, merged_assets, dirs_exist_ok=True)
    os.makedirs(merged_assets, exist_ok=True)

    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(T, "resources.ap_")
    rtxt = os.path.join(T, "rtxt")
    os.makedirs(rtxt, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-J", GEN, "-F", apk, "-A", merged_assets,
           "--output-text-symbols", rtxt, "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    with open(os.path.join(T, "aapt-libres.txt"), "w") as f:
        f.write("".join("-S %s\n" % r for r in res_dirs))
    subprocess.run(cmd, check=True)

    final = symbols(os.path.join(rtxt, "R.txt"))
    done = {APP_PACKAGE}
    for package, path in libraries:
        if package not in done:
            done.add(package)
            write_r(package, symbols(path), final)

    config = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))

    jars = open(os.path.join(T, "jars.txt")).read().strip()
    with open(os.path.join(T, "cp.txt"), "w") as f:
        f.write(":".join([CLASSES, jars]))


main()
