# Unpacks the support library AARs and makes R.java and the resource package with Debian's aapt.
set -eu
B=$PWD S= P=
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for a in target/aars/*.aar; do
  d=${a%.aar}
  mkdir -p "$d" && (cd "$d" && jar xf "$B/$a") && (cd target/classes && jar xf "$B/$d/classes.jar")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" \
  -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/target/resources.ap_
android_custom_package=com.brivivio.call.and.sms.announcer
EOP
