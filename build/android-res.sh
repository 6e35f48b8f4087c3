#!/bin/bash
# Unzips the AARs Maven copied into target/aars, puts their classes on the class path (target/classes,
# target/test-classes), links the app's and the AARs' resources with Debian's aapt, compiles the generated
# R classes and writes Robolectric's test_config.properties. Steps are skipped when up to date.
# Usage: android-res.sh <basedir> <builddir> <app package> <framework-res.apk> <java.home>
set -eu -o pipefail
base=$1; out=$2; pkg=$3; fw=$4; jhome=$5
javac="$jhome/bin/javac"; [ -x "$javac" ] || javac=javac
mkdir -p "$out/classes/META-INF/aar-stamps" "$out/test-classes/META-INF/aar-stamps" "$out/aar-x"

# 1. unzip each AAR once and normalise aapt2-only syntax in the copy
unpack() { # $1 aar dir, $2 classes dir
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$out/aar-x/$name"; stamp="$2/META-INF/aar-stamps/$name"
    if [ ! -e "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class'
      done
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
          -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' \
          -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
        find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      fi
      touch "$stamp"
    fi
  done
}
unpack "$out/aars/main" "$out/classes"
unpack "$out/aars/test" "$out/test-classes"

# 2. aapt over the app's res and every main AAR's res
ap="$out/resources.ap_"
res_dirs=(); pkgs=()
for aar in "$out"/aars/main/*.aar; do
  [ -e "$aar" ] || continue
  dir="$out/aar-x/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then
    res_dirs+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -s "$dir/R.txt" ] && pkgs+=("$p")
  fi
done
extra=$(grep -rhoE '^import[[:space:]]+[a-z][a-zA-Z0-9_.]*\.R(\$[a-z]+)?;?[[:space:]]*$' "$base/src/main/java" "$base/stubs/java" 2>/dev/null \
  | sed -E 's/^import[[:space:]]+//; s/\.R(\$[a-z]+)?;?[[:space:]]*$//' | sort -u | grep -vx "$pkg" || true)
bare=$(grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' "$base/src/main/java" "$base/stubs/java" 2>/dev/null \
  | xargs -r grep -LE '^import[[:space:]]+[a-zA-Z0-9_.]+\.R(\$[a-z]+)?;?[[:space:]]*$' \
  | xargs -r sed -n -E 's/^package[[:space:]]+([a-zA-Z0-9_.]+);?[[:space:]]*$/\1/p' | sort -u || true)
fq=$(grep -rhoE '\b([a-z][a-z0-9_]*\.)+R\.[a-z]+\.' "$base/src/main/java" "$base/stubs/java" 2>/dev/null \
  | sed -E 's/\.R\.[a-z]+\.$//' | grep -vx android | sort -u || true)
all=$(printf '%s\n' "${pkgs[@]}" $extra $bare $fq | sort -u | grep -vx "$pkg" | paste -sd: -)
newer=""
if [ -e "$ap" ]; then
  newer=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/build" "$out/aars" \
    $( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets") -newer "$ap" -print -quit 2>/dev/null || true)
fi
if [ ! -e "$ap" ] || [ -n "$newer" ] || [ ! -d "$out/generated-sources/r" ]; then
  rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
  assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" -I "$fw" \
    -J "$out/generated-sources/r" --extra-packages "$all" -F "$ap.tmp" 2>&1 \
    | grep -v -E 'warning: (string|Multiple|Found)|^\s*$|max res 10|No default translation' || true
  [ -e "$ap.tmp" ] || { echo "aapt failed" >&2; exit 1; }
  mv "$ap.tmp" "$ap"
  find "$out/generated-sources/r" -name R.java > "$out/r-sources.txt"
  "$javac" -nowarn -encoding UTF-8 --release 17 -d "$out/classes" @"$out/r-sources.txt"
  # R's ids are constants compiled into their users: with new ids every source is compiled again
  [ -d "$out/src-main" ] && find "$out/src-main" -type f -exec touch {} +
fi

# 3. Robolectric's resource configuration
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$ap
android_custom_package=$pkg
EOF
