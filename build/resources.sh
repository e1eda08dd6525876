#!/usr/bin/env bash
# Android's build steps that Maven lacks, run from pom.xml with the JDK's home as $1:
# the unpacked AAR libraries' classes go beside the app's (as in an APK), aapt links the app's
# and the libraries' res into R classes and target/classes/app.ap_, which Robolectric loads
# through com/android/tools/test_config.properties, and gcc builds native-lib for the host JVM. $2 is the build folder.
set -euo pipefail
T=$2
mkdir -p $T/classes/com/android/tools $T/test-classes $T/generated-sources/r $T/native
for f in $T/aar/test/*.aar; do # Robolectric's own AAR dependencies
  unzip -qqo $f classes.jar -d ${f%.aar} && unzip -qqo ${f%.aar}/classes.jar -d $T/test-classes -x 'META-INF/*'
done
res=() packages=()
for f in $T/aar/*.aar; do
  d=${f%.aar}
  unzip -qqo $f 2>/dev/null classes.jar 'res/*' AndroidManifest.xml -d $d || true
  [ -f $d/classes.jar ] && unzip -qqo $d/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $T/generated-sources/r -F $T/classes/app.ap_
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/classes/app.ap_
android_custom_package=shortvideo.taktak.tok
PROPS
if [ -d src/main/cpp ]; then
  gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o $T/native/libnative-lib.so src/main/cpp/*.c
fi
