#!/usr/bin/env bash
# Turns the project's AAR dependencies into something plain Maven can use:
#  - classes.jar (+ libs/*.jar) of every AAR -> target/classes (main) or target/test-classes (test-only AARs)
#  - aapt: R.java for the app package + every AAR package (--extra-packages), packaged resources apk
#    with the AARs' assets/ (aapt1 takes one -A: they are merged into target/android/assets)
#  - com/android/tools/test_config.properties for Robolectric (binary resources mode)
#  - target/src-build: src/main/java less the files named in build-tools/left-out.txt
#  - R classes compiled by javac into target/classes (kotlinc reads them as classes, not as 139 huge sources)
# Args: <basedir> <build dir> <framework-res.apk for aapt -I> <android-all jar (newer android.R$attr ids)>
set -euo pipefail
BASE=$1; TARGET=$2; ANDROID_JAR=$3; ANDROID_ALL=$4
A=$TARGET/android
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
MIN_SDK=${MIN_SDK:-24}; TARGET_SDK=${TARGET_SDK:-34}
mkdir -p "$A/aars" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/aapt"
# files not yet compiling stay out of the build folder (the list only shrinks)
rm -rf "$TARGET/src-build"; cp -a "$BASE/src/main/java" "$TARGET/src-build"
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASE/build-tools/left-out.txt" | (cd "$TARGET/src-build" && xargs -r rm -f --)
FRAMEWORK_API=$(aapt dump badging "$ANDROID_JAR" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p" | head -1)
FRAMEWORK_API=${FRAMEWORK_API:-29}
# Debian's framework-res.apk is API 29 and aapt cannot read android-all's (API 35) resources.arsc.
# Libraries declare newer framework attrs (android:lStar...) in their styleables, and their code
# needs R.styleable.X_android_lStar. So: compile the missing android:attr entries, with their
# public ids taken from android-all's android.R$attr, into a second 'android' package (-x) and
# pass it as a second -I.
FX=$A/framework-ext
if [ ! -s "$FX/ext.apk" ]; then
  rm -rf "$FX"; mkdir -p "$FX/res/values"
  aapt dump resources "$ANDROID_JAR" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FX/base-attrs.txt"
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' |
    sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' | sort > "$FX/all-attrs.txt"
  { echo '<resources>'
    join -v1 "$FX/all-attrs.txt" "$FX/base-attrs.txt" |
      awk '{ printf "  <attr name=\"%s\"/>\n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $1, $2 }'
    echo '</resources>'; } > "$FX/res/values/attrs.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FX/AndroidManifest.xml"
  aapt package -f -x -M "$FX/AndroidManifest.xml" -S "$FX/res" -F "$FX/ext.apk"
fi
# android: attrs known to aapt now (others are stripped from library resources)
[ -s "$A/framework-attrs.txt" ] || awk '{print $1}' "$FX/all-attrs.txt" | sort -u > "$A/framework-attrs.txt"

unpack() { # $1 = .aar file; prints the folder it was unpacked into
  local aar=$1 d
  d=$A/aars/$(basename "$aar" .aar)-$(printf '%s' "$aar" | md5sum | cut -c1-6)
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -d "$d/res" ] && perl "$BASE/build-tools/aapt1-compat.pl" "$d/res" "$A/framework-attrs.txt" "$FRAMEWORK_API"
    # pinview and material both declare attr/cursorColor, with other formats: old aapt refuses it
    case "$aar" in *pinview*) sed -i -E 's/<attr format="[^"]*" name="cursorColor"|<attr name="cursorColor" format="[^"]*"/<attr name="cursorColor"/' "$d"/res/values/values.xml ;; esac
    touch "$d/.unpacked"
  fi
  printf '%s\n' "$d"
}

# Maven writes the lists in its resolution order (direct deps first, then transitive):
# that is also the resource overlay priority we want (first -S wins).
{ tr ':' '\n' < "$A/aars-main.txt"; echo; } | sed '/^$/d' > "$A/main.lst"
{ tr ':' '\n' < "$A/aars-test.txt"; echo; } | sed '/^$/d' | { grep -vxF -f "$A/main.lst" || true; } > "$A/testonly.lst"

extract_classes() { # $1 = unpacked aar dir, $2 = output classes dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
  done
}

# classes are re-extracted only when the AAR lists change (stamp lives inside the output dirs)
LISTS_SUM=$(cat "$A/main.lst" "$A/testonly.lst" | md5sum | cut -c1-32)
fresh() { [ -f "$1/.aar-classes" ] && [ "$(cat "$1/.aar-classes")" = "$LISTS_SUM" ]; }
fresh "$TARGET/classes" && MAIN_FRESH=1 || MAIN_FRESH=0
fresh "$TARGET/test-classes" && TEST_FRESH=1 || TEST_FRESH=0
RES_ARGS=(); PKGS=()
rm -rf "$A/assets"; mkdir -p "$A/assets"
while read -r aar; do
  d=$(unpack "$aar")
  [ $MAIN_FRESH = 1 ] || extract_classes "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # library assets (e.g. libphonenumber's metadata); the first library to bring a file wins
  [ -d "$d/assets" ] && cp -a -n "$d/assets/." "$A/assets/"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done < "$A/main.lst"
while read -r aar; do
  d=$(unpack "$aar")
  [ $TEST_FRESH = 1 ] || extract_classes "$d" "$TARGET/test-classes"
done < "$A/testonly.lst"
echo "$LISTS_SUM" > "$TARGET/classes/.aar-classes"; echo "$LISTS_SUM" > "$TARGET/test-classes/.aar-classes"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$TARGET/generated-sources/aapt"; mkdir -p "$TARGET/generated-sources/aapt"

aapt package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$A/assets" \
  -I "$ANDROID_JAR" -I "$FX/ext.apk" \
  -J "$TARGET/generated-sources/aapt" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$A" \
  -F "$A/resources.ap_"

# BuildConfig, as the Android build would generate it (plus the app's own field)
cat > "$TARGET/generated-sources/aapt/${APP_PKG//.//}/BuildConfig.java" <<JAVA
package $APP_PKG;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$APP_PKG";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean SHOW_CATALOG_LOGO = true;
}
JAVA

# R classes: compiled once per change of the generated sources
R_SUM=$(find "$TARGET/generated-sources/aapt" -name '*.java' -print0 | sort -z | xargs -0 cat | md5sum | cut -c1-32)
if [ ! -f "$TARGET/classes/.r-classes" ] || [ "$(cat "$TARGET/classes/.r-classes")" != "$R_SUM" ]; then
  find "$TARGET/generated-sources/aapt" -name '*.java' > "$A/r-sources.lst"
  javac -J-Xmx3g -nowarn -encoding UTF-8 --release 17 -implicit:none -d "$TARGET/classes" @"$A/r-sources.lst"
  echo "$R_SUM" > "$TARGET/classes/.r-classes"
fi


mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
