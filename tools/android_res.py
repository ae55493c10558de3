#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): brings the AAR dependencies into the build.

1. explodes every AAR that maven-dependency-plugin copied (target/aars, target/test-aars);
2. unzips their classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
3. rewrites the AARs' res/ where Debian's aapt v1 refuses it (aapt2-only <id> tags and forward @id references, format= on android: attrs,
   attrs repeated in one styleable, framework attrs and -v30+ folders newer than the API-29 framework-res.apk);
4. runs aapt over src/main/res and every AAR's res: the app's R (final ids), target/R.txt, target/resources.ap_;
5. writes one non-final R class per library package, holding that library's R.txt symbols with the app's ids.

Usage: android_res.py <basedir> <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.velmerio.keeprunning"

base, target = sys.argv[1], sys.argv[2]


def explode(src_dir, dest_dir):
    names = []
    if not os.path.isdir(src_dir):
        return names
    for f in sorted(os.listdir(src_dir)):
        if not f.endswith(".aar"):
            continue
        name = f[:-4]
        out = os.path.join(dest_dir, name)
        if not os.path.exists(os.path.join(out, ".done")):
            with zipfile.ZipFile(os.path.join(src_dir, f)) as z:
                z.extractall(out)
            open(os.path.join(out, ".done"), "w").close()
        names.append(out)
    return names


def unzip_classes(aar_dirs, classes_dir):
    stamp = os.path.join(classes_dir, ".aar-classes")
    if os.path.exists(stamp):
        return
    os.makedirs(classes_dir, exist_ok=True)
    for d in aar_dirs:
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for j in jars:
            if not os.path.exists(j):
                continue
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n.endswith("/") or n.endswith("module-info.class"):
                        continue
                    if n.startswith("META-INF/") and (n.endswith((".SF", ".RSA", ".DSA")) or n == "META-INF/MANIFEST.MF"):
                        continue
                    z.extract(n, classes_dir)
    open(stamp, "w").close()


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out))


def patch_res(res_dir, known):
    def unknown(name):
        return name not in known

    for sub in os.listdir(res_dir):
        m = re.search(r"-v(\d+)$", sub)
        if m and int(m.group(1)) > 29:  # newer than the framework aapt links against; the base folders stay
            shutil.rmtree(os.path.join(res_dir, sub))
    for root, _, files in os.walk(res_dir):
        values = os.path.basename(root).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding="utf-8").read()
            t = s
            if values:
                t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
                t = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
                t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", t)
                t = re.sub(r'<attr\s+name="android:(\w+)"\s*/>',
                           lambda m: "" if unknown(m.group(1)) else m.group(0), t)
                t = re.sub(r'<item\s+name="android:(\w+)"\s*>.*?</item>',
                           lambda m: "" if unknown(m.group(1)) else m.group(0), t, flags=re.S)

                def dedupe(m):
                    seen = set()

                    def one(a):
                        if a.group(1) in seen:
                            return ""
                        seen.add(a.group(1))
                        return a.group(0)
                    return re.sub(r'<attr\s+name="([^"]+)"\s*/>', one, m.group(0))
                t = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, t, flags=re.S)
            else:
                t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m.group(1)) else m.group(0), t)
                t = t.replace('="@id/', '="@+id/')  # aapt v1 refuses forward references to ids
            if t != s:
                open(p, "w", encoding="utf-8").write(t)


def newest(path):
    latest = 0
    for root, _, files in os.walk(path):
        for f in files:
            latest = max(latest, os.path.getmtime(os.path.join(root, f)))
    return latest


def read_symbols(path):
    syms = {}
    for line in open(path, encoding="utf-8"):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def write_library_r(aar_dirs, gen):
    app = read_symbols(os.path.join(target, "R.txt"))
    packages = {}
    for d in aar_dirs:
        rtxt = os.path.join(d, "R.txt")
        man = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
        if not m or m.group(1) == APP_PACKAGE:
            continue
        packages.setdefault(m.group(1), {}).update(read_symbols(rtxt))
    for pkg, syms in packages.items():
        by_type = {}
        for (typ, name), (kind, _) in syms.items():
            if (typ, name) in app:
                kind, value = app[(typ, name)]
            elif kind == "int[]":
                value = "{ }"
            else:
                # e.g. ColorStateListItem_android_lStar, lost with the API-31 attr: the index of X_lStar, else 0
                plain = app.get((typ, name.replace("_android_", "_")))
                value = plain[1] if plain else "0"
            by_type.setdefault(typ, []).append(f"        public static {kind} {name} = {value};")
        lines = [f"package {pkg};", "", "public final class R {"]
        for typ in sorted(by_type):
            lines.append(f"    public static final class {typ} {{")
            lines += sorted(by_type[typ])
            lines.append("    }")
        lines.append("}")
        out = os.path.join(gen, *pkg.split("."))
        os.makedirs(out, exist_ok=True)
        open(os.path.join(out, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    aar_dirs = explode(os.path.join(target, "aars"), os.path.join(target, "aar"))
    test_dirs = explode(os.path.join(target, "test-aars"), os.path.join(target, "test-aar"))
    unzip_classes(aar_dirs, os.path.join(target, "classes"))
    unzip_classes(test_dirs, os.path.join(target, "test-classes"))

    res_dirs = [os.path.join(d, "res") for d in aar_dirs if os.path.isdir(os.path.join(d, "res"))]
    stamp = os.path.join(target, "aar", ".patched")
    if not os.path.exists(stamp):
        known = framework_attrs()
        for r in res_dirs:
            patch_res(r, known)
        open(stamp, "w").close()

    gen = os.path.join(target, "generated-sources", "r")
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(base, "src", "main", "res")
    assets = os.path.join(base, "src", "main", "assets")
    inputs = max(newest(app_res), os.path.getmtime(manifest), newest(assets) if os.path.isdir(assets) else 0)
    if os.path.exists(apk) and os.path.getmtime(apk) >= inputs:
        return
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-S", app_res]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "--output-text-symbols", target, "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    write_library_r(aar_dirs, gen)


main()
