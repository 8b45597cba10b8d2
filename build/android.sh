#!/bin/bash
# Android build steps that Maven has no plugin for here (called by exec-maven-plugin in the compile phase):
# unpack the AARs, make R and the resource APK with Debian's aapt, compile Kotlin (with the Android
# Extensions plugin) and then Java into target/classes, write Robolectric's test_config.properties.
# Files of the first commit listed in build/excluded.txt stay out of both compilers.
# Usage: build/android.sh [res]   ("res" stops after R and the resource APK)
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$PWD
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL=$(find ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2 -name 'android-all-*.jar' | head -1)
mkdir -p "$T/classes" "$T/test-classes" "$T/aarx" "$T/generated-sources/r"

# 1. AARs: classes.jar onto the class path, res/ kept for aapt (with the fixes aapt 1 needs)
unpack() { # $1 = aar, $2 = classes dir
  local name; name=$(basename "$1" .aar); local d=$T/aarx/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    case "$name" in refresh-layout-kernel-*|jiaozivideoplayer-*|permission-*)   # built against the support library
      java -cp "$(ls "$T"/tools/asm-*.jar | tr '\n' ':')" build/Jetify.java "$d/classes.jar" "$d/classes-x.jar"
      mv "$d/classes-x.jar" "$d/classes.jar";;
    esac
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e 's/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -f "$d/classes.jar" ] && (cd "$2" && unzip -qqo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  return 0
}
for a in "$T"/aar/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do [ -e "$a" ] && unpack "$a" "$T/test-classes"; done

# 2. R for the app, the library packages the code imports R from, and every AAR's own package
RES_ARGS=(-S src/main/res); PKGS=com.ys.videolibrary:com.umeng:com.im.marqueeview:com.ys.pubwindowlibrary
for d in "$T"/aarx/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS" >"$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; exit 1; }
[ "${1:-}" = res ] && exit 0

# nothing to compile when no source, resource or build file changed since the last successful build
STAMP=$T/build.stamp
if [ -f "$STAMP" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] \
   && [ -z "$(find src/main stubs build pom.xml -newer "$STAMP" -print -quit)" ]; then exit 0; fi
rm -f "$STAMP"

# 3. sources: everything under src/main/java and stubs/java but the excluded files
EXCL=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded.txt | grep -v '^$' || true)
list() { find src/main/java stubs/java -name "*.$1" 2>/dev/null | sort | grep -vxF -f <(printf '%s\n' "$EXCL") || true; }
list kt > "$T/kt-sources.txt"; list java > "$T/java-sources.txt"
find "$T/generated-sources/r" -name '*.java' >> "$T/java-sources.txt"
CP="$T/classes:$(cat "$T/compile-classpath.txt"):$ANDROID_ALL"

# 4. Kotlin (reads the Java sources beside it), with kotlinx.android.synthetic from the layouts
if [ -s "$T/kt-sources.txt" ]; then
  K=$T/kotlinc; KCP=$(ls "$K"/*.jar | grep -v android-extensions | tr '\n' ':')
  # its own output folder: kotlinc leaves the -d folder off the class path, and target/classes holds the AARs' classes
  rm -rf "$T/kotlin-classes"
  java -Xmx2g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
    -Xskip-metadata-version-check -nowarn -language-version 1.6 -Xnullability-annotations=@android.annotation:ignore \
    -cp "$CP" -d "$T/kotlin-classes" \
    -Xplugin="$(ls "$K"/kotlin-android-extensions-*.jar)" \
    -P plugin:org.jetbrains.kotlin.android:package=com.ys.ysm \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$BASE/src/main/res" \
    $(cat "$T/kt-sources.txt" "$T/java-sources.txt")
  cp -r "$T/kotlin-classes/." "$T/classes/"
fi

# 5. Java, with the Kotlin classes on its path
rc=0; javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:none -Xmaxerrs 10000 -proc:none -implicit:none \
  -sourcepath "" -cp "$CP" -d "$T/classes" @"$T/java-sources.txt" >"$T/javac.log" 2>&1 || rc=$?
grep -v '^Note:\|^warning: \[options\]\|^1 warning' "$T/javac.log" || true
[ $rc -eq 0 ]

# 6. Robolectric's view of the app: merged manifest and binary resources
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ys.ysm
PROPS

# 7. the backend's replacement (stubs/server), started by the tests and by the start command
if [ -d stubs/server/java ]; then
  mkdir -p "$T/test-classes"
  javac -nowarn -encoding UTF-8 --release 17 -cp "$(cat "$T/compile-classpath.txt")" -d "$T/test-classes" \
    $(find stubs/server/java -name '*.java')
fi
touch "$STAMP"
