#!/bin/bash
# Compiles the libraries' and the app's resources with aapt2 and links them against Debian's
# framework-res.apk: R.java for the app's packages (build/r-packages.txt) and the libraries'
# packages, the resource table for Robolectric, and Robolectric's test_config.properties.
set -e
root="$1"; target="$2"
framework=/usr/share/android-framework-res/framework-res.apk
out="$target/aapt"; mkdir -p "$out/flat" "$target/test-classes/com/android/tools"
packages=""
overlays=()
# androidx.core 1.7+ names android:lStar (API 31), which the API 29 framework lacks: a second
# framework package holds that one attribute under the id the platform gives it, so the libraries'
# resources link and their R keep the field.
mkdir -p "$out/lstar/res/values"
cat > "$out/lstar/res/values/lstar.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
echo '<manifest package="android"/>' > "$out/lstar/AndroidManifest.xml"
aapt2 compile --dir "$out/lstar/res" -o "$out/lstar/flat.zip"
aapt2 link --manifest "$out/lstar/AndroidManifest.xml" -o "$out/lstar/lstar.apk" "$out/lstar/flat.zip"
for dir in "$root"/build/libs/target/unpacked/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  # The support library (under material-dialogs 0.9) has the same resources as AndroidX under
  # other formats: its R takes AndroidX's.
  case "$name" in *-27.0.2) packages="$packages:$pkg"; continue;; esac
  [ -f "$out/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
  overlays+=("$out/flat/$name.zip")
  packages="$packages:$pkg"
done
rm -f "$out/flat/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$out/flat/app.zip"
for p in $(grep -v '^#' "$root/build/r-packages.txt"); do packages="$packages:$p"; done
args=("${overlays[0]}")
for o in "${overlays[@]:1}"; do args+=(-R "$o"); done
args+=(-R "$out/flat/app.zip")
rm -rf "$out/r"
aapt2 link -I "$framework" -I "$out/lstar/lstar.apk" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
  --java "$out/r" --extra-packages "${packages#:}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
  -o "$target/resources.ap_" "${args[@]}"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources"
mv "$out/r" "$target/generated-sources/r"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.eldevio.pos
android_merged_assets=$root/src/main/assets
PROPS
