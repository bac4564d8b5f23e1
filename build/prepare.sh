#!/usr/bin/env bash
# The Android build steps Maven has no plugin for, run by the pom before compiling:
# AAR classes onto the class path, sources staged, resources compiled
# by Debian's aapt into R and the resource package, and Robolectric's test_config.properties.
# Arguments: framework-res.apk, the file holding the test class path.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$base/target
framework=$1; classpath=$(cat "$2")

# 1. Each AAR: its classes (and libs/*.jar) into the output folder, its res/ and package kept for aapt
#    (done again only when the class path changed or the output was cleaned)
fresh=false
cmp -s "$2" "$out/aar/classpath.txt" && [ -f "$out/classes/androidx/core/app/ActivityCompat.class" ] || fresh=true
if $fresh; then rm -rf "$out/aar"; fi; mkdir -p "$out/aar" "$out/classes" "$out/test-classes"
res_args=(); packages=()
IFS=: read -ra entries <<< "$classpath"
for aar in "${entries[@]}"; do
  [[ $aar == *.aar ]] || continue
  name=$(basename "$aar" .aar); dir=$out/aar/$name
  dest=$out/classes; [[ $aar == */androidx/test/* ]] && dest=$out/test-classes
  if $fresh || [ ! -f "$dest/.$name" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
    touch "$dest/.$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# aapt 1 knows API 29's attributes and aapt 1's syntax: drop the newer android:lStar, let
# layouts refer to ids ahead (@+id), write
# <id> as <item type="id">, and keep one of an attribute listed twice in a styleable
grep -rl 'android:lStar' "$out/aar" --include=*.xml | xargs -r sed -i -e 's/ *android:lStar="[^"]*"//' -e '/<attr name="android:lStar"/d' || true
grep -rl '"@id/' "$out"/aar/*/res/layout* | xargs -r sed -i 's|"@id/|"@+id/|g' || true
for values in "$out"/aar/*/res/values/values.xml; do
  sed -i -e 's|<attr format="[^"]*" name="android:|<attr name="android:|' \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|' "$values"
  awk '/<declare-styleable/ { delete seen } /^ *<attr name="[^"]*" *\/> *$/ { if (seen[$0]++) next } { print }' \
    "$values" > "$values.tmp" && mv "$values.tmp" "$values"
done
cp "$2" "$out/aar/classpath.txt"

# 2. Sources: src/main/java and stubs/
rm -rf "$out/src/main"; mkdir -p "$out/src/main"
for root in "$base/src/main/java" "$base/stubs"; do
  [ -d "$root" ] && cp -rs "$root/." "$out/src/main/"
done

# 3. Resources: R for the app and for each library package that reads its own R
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.lanvetro.dhammapiya$' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  -J "$out/src/main" --extra-packages "$extra" -F "$out/resources.ap_"

# aapt 1 has no android:lStar: its styleable index (read on API 31+) points at the library's own lStar
grep -rl 'int ColorStateListItem_lStar = ' "$out/src/main" --include=R.java |
  xargs -r sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'

# 4. Robolectric finds the app's resources through this file on the test class path
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lanvetro.dhammapiya
PROPS
