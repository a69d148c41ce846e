#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes in target/classes, makes R and target/app.ap_ with Debian's aapt, gives each
# library package an R that reads the app's, and tells Robolectric where the resources are.
set -euo pipefail
app=com.zenreria.codecompiler.marchantdelivery
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  # aapt v1 reads neither <id/> nor a format on android: attrs in values, nor "@id/" of a new id.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
    -e 's/(<attr name="android:[^"]*") *format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" *(name="android:)/<attr \1/g' {} +
  find "$d"/res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/r" -F "$t/app.ap_"
r=$t/r/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
types=$(sed -n 's/.*public static class \([a-z]*\) .*/\1/p' "$r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = $app ] && continue
  mkdir -p "$t/r/${p//.//}"
  { echo "package $p; public final class R {"
    for k in $types; do echo "public static final class $k extends $app.R.$k {}"; done
    echo "}"; } > "$t/r/${p//.//}/R.java"
done
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$t/app.ap_" "android_custom_package=$app" \
  > "$t/test-classes/com/android/tools/test_config.properties"
