# Compiles the resources with Debian's aapt: R for the app and every AAR, the .ap_ that Robolectric
# reads, and the AARs' classes unzipped into target/classes (Maven puts no AAR on a class path).
set -eu
cd "$(dirname "$0")/.."; B=$(pwd); T=$B/target
# Their res/ are twins of the support library's, which aapt refuses; their packages still get an R.
SKIP_RES="androidx.core.core- androidx.coordinatorlayout.coordinatorlayout-"
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="" PKGS=""
for aar in "$T"/aar/main/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  case " $SKIP_RES " in *" $(basename "$d" | sed 's/[0-9.]*$//') "*) ;; *) [ -d "$d/res" ] && RES="$RES -S $d/res";; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && PKGS="$PKGS${PKGS:+:}$p"
done
for aar in "$T"/aar/test/*.aar; do
  [ -e "$T/aar/main/$(basename "$aar")" ] && continue
  x=$T/aar/x/test-$(basename "$aar" .aar); unzip -qo "$aar" classes.jar -d "$x"
  unzip -qo "$x/classes.jar" -d "$T/test-classes"
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES \
  -A "$B/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.selviro.authframework --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$B/src/main/AndroidManifest.xml" \
  "$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
