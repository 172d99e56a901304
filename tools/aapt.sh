#!/bin/bash
# Android resource step for a plain-Maven build (aapt v1 from Debian).
# usage: aapt.sh BASEDIR APP_PACKAGE
#  - reads target/aars.txt (ordered AAR paths written by dependency:build-classpath)
#  - unpacks every AAR into target/aars/<name>/, fixes its res/ for aapt1 (tools/fixres.pl),
#    extracts classes.jar + libs/*.jar into target/classes (so kotlinc/javac/surefire see them)
#  - runs aapt: R.java for the app + every library package -> target/generated-sources/r,
#    compiled resources + manifest (+ assets) -> target/resources.ap_
#  - writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$1; PKG=$2; T=$B/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(); P=()
IFS=':' read -ra AARS < $T/aars.txt || true   # file has no trailing newline
for a in "${AARS[@]}"; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar); d=$T/aars/$n
  if [ ! -f $d/.done ]; then
    rm -rf $d; mkdir -p $d; (cd $d && jar xf "$a")
    if [ -d $d/res ]; then perl $B/tools/fixres.pl $d/res; fi
    for j in $d/classes.jar $d/libs/*.jar; do if [ -f "$j" ]; then (cd $T/classes && jar xf "$j"); fi; done
    rm -rf $T/classes/META-INF/MANIFEST.MF
    touch $d/.done
  fi
  # the old support library (for multislider's classes) repeats AndroidX core's resources: its classes alone are used
  case $n in support-compat-*) continue;; esac
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S+=(-S $d/res); fi
  p=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' $d/AndroidManifest.xml); if [ -n "$p" ]; then P+=($p); fi
done
EXTRA=$(IFS=:; echo "${P[*]}")
ASSETS=(); if [ -d $B/src/main/assets ]; then ASSETS=(-A $B/src/main/assets); fi
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
# nothing to do when no resource changed since the last run (keeps R.java untouched, so javac/kotlinc skip it)
if [ -f $T/resources.ap_ ] && [ -z "$(find $B/src/main/res $B/src/main/AndroidManifest.xml $T/aars.txt -newer $T/resources.ap_ | head -1)" ]; then
  echo "aapt.sh: resources up to date"; exit 0
fi
rm -rf $T/r-new; mkdir -p $T/r-new
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $B/src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S $B/src/main/res "${S[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" -J $T/r-new -F $T/resources.ap_
# core>=1.7 reads R.styleable.ColorStateListItem_android_lStar; the attr is unknown to API-29 aapt,
# so alias it to the app-namespace lStar index.
find $T/r-new -name R.java -print0 | xargs -0 perl -pi -e \
  's/^(\s*)public static final int ColorStateListItem_lStar\s*=\s*(\d+);/$&\n$1public static final int ColorStateListItem_android_lStar=$2;/'
# replace only the R.java files whose content changed
(cd $T/r-new && find . -name R.java) | while read f; do
  cmp -s $T/r-new/$f $T/generated-sources/r/$f || { mkdir -p $(dirname $T/generated-sources/r/$f); cp $T/r-new/$f $T/generated-sources/r/$f; }
done
echo "aapt.sh: ${#AARS[@]} aars, ${#P[@]} packages, $(find $T/generated-sources/r -name R.java | wc -l) R.java"
