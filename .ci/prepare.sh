#!/bin/bash
# Unpacks every AAR: classes into target/classes (test-only ones, androidx.test, into target/test-classes), resources
# merged by Debian's aapt into R and an .ap_, then the config that tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
S=(); P=()
for aar in $T/aars/*.aar; do
  name=$(basename $aar .aar); d=$T/aars/$name
  rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$name.aar)
  case $name in androidx.test.*) unzip -qo $d/classes.jar -x 'META-INF/*' -d $T/test-classes; continue;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo $j -x 'META-INF/*' -d $T/classes; done
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S+=(-S $d/res); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && P+=($pkg)
done
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/classes/resources.ap_ --extra-packages $EXTRA
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/classes/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calnora
EOT
