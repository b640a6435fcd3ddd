#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources phase).
#  1. unpacks every AAR listed in target/aar-main.txt / target/aar-test.txt (written by
#     dependency:build-classpath) into target/aar/<artifactId>-<version>/
#  2. extracts their classes.jar and libs/*.jar into target/classes (main) or
#     target/test-classes (test-only AARs), so javac, kotlinc and surefire see them
#  3. runs aapt v1 over the app's res/ plus every AAR's res/ (app first, then libraries with
#     dependents before dependencies: aapt v1 gives the leftmost -S precedence) and writes
#     R.java for the app package and for every library package, R.txt and resources.ap_
#
# usage: aar-res.sh TARGET_DIR MANIFEST APP_RES_DIR APP_ASSETS_DIR FRAMEWORK_RES_APK [FRAMEWORK_EXT_DIR [EXTRA_PKGS]]
#   EXTRA_PKGS: ":"-separated packages that also get an R class (library R classes the code imports
#   from libraries that are not served as AARs)
#   FRAMEWORK_EXT_DIR: tools/framework-ext (see gen-framework-ext.sh), framework resources of
#   API 30+ (android:lStar, @android:color/system_*) with their real ids, given to aapt as a
#   second -I; needed by core >= 1.7 and material >= 1.6
set -euo pipefail
TARGET=$1 MANIFEST=$2 APP_RES=$3 APP_ASSETS=$4 FRAMEWORK=$5 FRAMEWORK_EXT=${6:-} EXTRA_PKGS=${7:-}
AAPT=${AAPT:-aapt}
AAR_DIR=$TARGET/aar GEN_DIR=$TARGET/generated-sources/aapt

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
# build-classpath output: one line, ":"-separated paths in Maven class path order, and no final
# newline (the echo matters: "while read" would silently drop the last AAR)
read_list() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }

# Rewrite aapt2-only syntax in the unpacked copy of a library's res/values*:
#  - <id name="x"/> (lifecycle 2.6, savedstate 1.2: "Found tag id where item is expected")
#    -> <item type="id" name="x"/>
#  - format= on a reference to a framework attribute inside <declare-styleable> (aapt2 ignores
#    it, aapt v1 sees a redefinition: 'Attribute "android:translationZ" has already been
#    defined', constraintlayout 2.1.x) -> dropped
#  - layouts that use @id/x before the @+id/x that creates it (material 1.4 timepicker:
#    "No resource found that matches the given name") -> every @+id/ name of the library is
#    also declared in res/values/aapt1-ids.xml (values are compiled before layouts)
#  - <dimen name="x">30%</dimen> (material >= 1.6: "Fraction types not allowed")
#    -> <item name="x" type="dimen" format="fraction">30%</item>
#  - <macro name="m">value</macro> + @macro/m (material >= 1.9, "Found tag macro where item is
#    expected") -> every @macro/m replaced by its value, the <macro> elements removed
sanitize_res() {
  [ -d "$1" ] || return 0
  local ids macros
  macros=$(grep -rhE '<macro ' "$1" --include='*.xml' || true)
  if [ -n "$macros" ]; then
    printf '%s\n' "$macros" |
      sed -n -E 's#^[[:space:]]*<macro name="([A-Za-z0-9_]+)">([^<]*)</macro>[[:space:]]*$#\1 \2#p' |
      while read -r name value; do
        value=$(printf '%s' "$value" | sed 's/[\\&#]/\\&/g')
        printf 's#@macro/%s([^A-Za-z0-9_]|$)#%s\\1#g\n' "$name" "$value"
      done > "$1/../macros.sed"
    for pass in 1 2 3; do   # macros may refer to macros
      { grep -rlE '@macro/' "$1" --include='*.xml' || true; } | xargs -r sed -i -E -f "$1/../macros.sed"
    done
    find "$1" -name '*.xml' -exec sed -i -E '/<macro [^>]*>[^<]*<\/macro>/d' {} +
    if grep -rqE '<macro |@macro/' "$1" --include='*.xml'; then
      echo "unhandled <macro> in $1" >&2; exit 1
    fi
  fi
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$1" --include='*.xml' | sed 's#@+id/##' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$1/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      printf '    <item type="id" name="%s"/>\n' $ids; echo '</resources>'; } > "$1/values/aapt1-ids.xml"
  fi
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
}

# unpack AARs (skipped when the directory is newer than the .aar and this script) and copy out
# their classes
unpack() { # stdin = AAR paths, $1 = classes dir
  local aar name dir jar
  mkdir -p "$1"
  while read -r aar; do
    name=$(basename "$aar" .aar); dir=$AAR_DIR/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ] || [ "$0" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      sanitize_res "$dir/res"
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$1" || [ $? -eq 1 ]; fi  # 1: warning (empty jar)
    done
  done
  rm -rf "$1/META-INF/MANIFEST.MF" "$1/META-INF/versions" "$1/module-info.class"
}
read_list "$TARGET/aar-main.txt" | unpack "$TARGET/classes"
read_list "$TARGET/aar-test.txt" | unpack "$TARGET/test-classes"

# aapt is the slow part (~5 s): skip it when nothing it reads changed since the last run
stamp=$TARGET/resources.ap_
if [ -f "$stamp" ] && [ -d "$GEN_DIR" ] && cmp -s "$TARGET/aar-main.txt" "$TARGET/aapt-inputs.txt" &&
   [ -z "$(find "$MANIFEST" "$APP_RES" "$0" ${FRAMEWORK_EXT:+"$FRAMEWORK_EXT"} \
             $([ -d "$APP_ASSETS" ] && echo "$APP_ASSETS") -newer "$stamp" 2>/dev/null | head -n1)" ]; then
  echo "aapt: resources up to date" >&2
  exit 0
fi

app_pkg=$(manifest_package "$MANIFEST")
res_args=() asset_args=() pkgs=()
if [ -d "$APP_RES" ]; then res_args+=(-S "$APP_RES"); fi
if [ -d "$APP_ASSETS" ]; then asset_args+=(-A "$APP_ASSETS"); fi
declare -A seen=()
while read -r aar; do
  name=$(basename "$aar" .aar); dir=$AAR_DIR/$name
  [ -z "${seen[$name]:-}" ] || { echo "two AARs unpack to $dir" >&2; exit 1; }
  seen[$name]=1
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res_args+=(-S "$dir/res"); fi
  if [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ]; then asset_args+=(-A "$dir/assets"); fi
  # a library with a non-empty R.txt has code that reads its own R class
  if [ -s "$dir/R.txt" ]; then
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then pkgs+=("$pkg"); fi
  fi
done < <(read_list "$TARGET/aar-main.txt")
pkgs+=(${EXTRA_PKGS//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

include_args=(-I "$FRAMEWORK")
if [ -n "$FRAMEWORK_EXT" ] && [ -d "$FRAMEWORK_EXT" ]; then
  "$AAPT" package -f -x -M "$FRAMEWORK_EXT/AndroidManifest.xml" -S "$FRAMEWORK_EXT/res" \
    -F "$TARGET/framework-ext.apk"
  include_args+=(-I "$TARGET/framework-ext.apk")
fi

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR"
# the second -I makes libandroidfw warn about every lookup that passes the API-29 package
# ("entry index(1607) is beyond type entryCount(1543)"): harmless, filtered
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${include_args[@]}" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN_DIR" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_" \
  2> >(grep -vE 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount|is larger than entry count|Package not found for resource #01' >&2)
cp "$TARGET/aar-main.txt" "$TARGET/aapt-inputs.txt"
echo "aapt: ${#res_args[@]} res args, $(echo "$extra" | tr ':' '\n' | grep -c .) library R packages" >&2
