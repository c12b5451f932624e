#!/usr/bin/env bash
# Android steps Maven has no plugin for, run in generate-sources (pom.xml):
# unpack the AARs that maven-dependency-plugin copied to $T/aar, put their classes on the class path
# (target/classes; test AARs to target/test-classes), run aapt over the app's and the AARs' resources
# to make R for every package and the resource APK, copy R to R2 for the modules that use it, and
# write Robolectric's test_config.properties.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
# the app's modules (one resource tree, one set of ids) and the stand-ins that name an R
MODULES="com.belmedor.base com.belmedor.bus com.belmedor.charge com.belmedor.chargenew com.belmedor.custom
 com.belmedor.netcar com.belmedor.boardingcode com.bigkoo.pickerview"
R2_MODULES="com.belmedor.boardingcode com.belmedor.charge com.belmedor.chargenew com.belmedor.custom"

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(-S "$ROOT/src/main/res")
packages=$(echo $MODULES | tr ' ' ':')
for aar in "$T"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    out="$T/classes"; case $(basename "$dir") in androidx.test*) out="$T/test-classes";; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]; }
    done
  fi
  case $(basename "$dir") in androidx.test*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"

for m in $R2_MODULES; do
  d="$T/generated-sources/r/${m//.//}"
  sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.belmedor.tmbus
PROPS
