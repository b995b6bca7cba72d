#!/usr/bin/env python3
"""Builds the Android parts that Maven can't: unpacks the AARs that pom.xml copied, puts their classes on
the class path, makes their resources readable by Debian's aapt (v1), runs aapt for R and the resource
apk, writes each library's R class and Robolectric's test_config.properties. Usage: aapt.py <build dir>"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1])
PACKAGE = "org.dorbero.gallery"


def unpack(aar_dir, classes):
    """Each AAR into aars/<name>, its classes.jar and libs/*.jar into classes."""
    libs = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(BUILD, "aars", name[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(os.path.join(aar_dir, name)).extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            if os.path.isdir(os.path.join(out, "libs")):
                jars += [os.path.join(out, "libs", j) for j in os.listdir(os.path.join(out, "libs"))]
            for jar in filter(os.path.exists, jars):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist()
                                         if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
        libs.append(out)
    return libs


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr )", m.group(0)):
            name = re.match(r'<attr (?:format="[^"]*" )?name="([^"]+)"', line)
            if name and name.group(1) in seen:
                line = re.sub(r"^<attr .*?(/>|</attr>)", "", line, flags=re.S)
            elif name:
                seen.add(name.group(1))
                if name.group(1).startswith("android:"):
                    line = re.sub(r'^<attr ([^>]*?)\s*format="[^"]*"', r"<attr \1", line)
            out.append(line)
        return "".join(out)

    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dst, macros):
    for folder in os.listdir(src):
        kind = folder.split("-")[0]
        target = os.path.join(dst, folder.replace("navigation", "xml", 1) if kind == "navigation" else folder)
        os.makedirs(target, exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, target)
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = text.replace("@navigation/", "@xml/")
            if kind == "values":
                text = fix_values(text, macros)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(os.path.join(target, name), "w", encoding="utf-8").write(text)


def symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { a, b }'."""
    out = []
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return out


def write_r(package, entries, values, directory):
    types = {}
    for kind, rtype, name, _ in entries:
        types.setdefault(rtype, {})[name] = kind
    lines = ["package %s;" % package, "public final class R {"]
    for rtype, names in sorted(types.items()):
        lines.append("  public static final class %s {" % rtype)
        for name, kind in sorted(names.items()):
            value = values.get((rtype, name), "{ }" if kind == "int[]" else "0")
            if kind == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(directory, *package.split("."))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    classes = os.path.join(BUILD, "classes")
    test_classes = os.path.join(BUILD, "test-classes")
    libs = unpack(os.path.join(BUILD, "aar"), classes)
    unpack(os.path.join(BUILD, "aar-test"), test_classes)

    macros = {}
    for lib in libs:
        values = os.path.join(lib, "res", "values", "values.xml")
        if os.path.exists(values):
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values).read()))
    for _ in range(3):
        macros = {k: re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], v) for k, v in macros.items()}

    res_root = os.path.join(BUILD, "aapt-res")
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs = []
    for i, src in enumerate([os.path.join(ROOT, "src", "main")] + libs):
        if os.path.isdir(os.path.join(src, "res")):
            dst = os.path.join(res_root, "%02d" % i)
            copy_res(os.path.join(src, "res"), dst, macros)
            res_dirs += ["-S", dst]

    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    assets = os.path.join(BUILD, "assets")
    os.makedirs(assets, exist_ok=True)
    apk = os.path.join(BUILD, "resources.ap_")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
                    "-I", os.path.join(BUILD, "aar", "android-all-14.jar"), "-A", assets, "-J", gen,
                    "--output-text-symbols", BUILD, "-F", apk] + res_dirs, check=True)

    app = symbols(os.path.join(BUILD, "R.txt"))
    values = {(rtype, name): value for _, rtype, name, value in app}
    app_r = os.path.join(gen, *PACKAGE.split("."), "R.java")
    navigation = [e for e in app if e[1] == "xml"
                  and os.path.exists(os.path.join(ROOT, "src", "main", "res", "navigation", e[2] + ".xml"))]
    if navigation:
        text = open(app_r).read().rstrip().rstrip("}")
        text += "  public static final class navigation {\n%s  }\n}\n" % "".join(
            "    public static final int %s=%s;\n" % (name, value) for _, _, name, value in navigation)
        open(app_r, "w").write(text)

    packages = {}
    for lib in libs:
        r_txt = os.path.join(lib, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt):
            package = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read()).group(1)
            packages.setdefault(package, []).extend(symbols(r_txt))
    for package, entries in packages.items():
        if package != PACKAGE:
            write_r(package, entries, values, gen)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n"
        % (apk, manifest, assets, PACKAGE))


main()
