#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml). It
#  1. unpacks each Android library (AAR) that Maven resolved: its classes onto the class path
#     (target/classes, or target/test-classes for test-only AARs) and a copy of its res/ for aapt;
#  2. runs Debian's aapt over src/main/res and the libraries' res/ (and packs src/main/assets): R.java for the app
#     (com.normevia.launcher.R) and each library package, and the resource apk that Robolectric loads;
#  3. lays out target/src: every file under src/main/java except those named in
#     tools/not-in-build.txt (first-commit files that do not compile yet).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # $1: file with the AARs' paths (Maven's class path format); $2: where their classes go
  local aar name dir
  tr ':' '\n' < "$1" | grep '\.aar$' | while read -r aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aars/$name
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$name" >> "$target/aars/$3"
  done
}
mkdir -p "$target/aars" "$target/classes" "$target/test-classes"
unpack "$target/aars-main.txt" "$target/classes" main.list
unpack "$target/aars-test.txt" "$target/test-classes" test.list

# aapt v1 reads no aapt2 syntax: rewrite the libraries' copies of res/ it rejects.
res_args=() packages=()
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] || continue
  if [ ! -d "$dir/res-aapt" ]; then
    cp -r "$dir/res" "$dir/res-aapt"
    find "$dir/res-aapt" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
      -e 's#"@id/#"@+id/#g'
  fi
  res_args+=(-S "$dir/res-aapt")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package com.normevia.launcher ${extra:+--extra-packages "$extra"}

rm -rf "$target/src"
mkdir -p "$target/src"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | grep -vxF -f <(grep -v '^#' "$root/tools/not-in-build.txt" | sed '/^$/d') \
  | while read -r file; do
      mkdir -p "$target/src/$(dirname "$file")"
      ln -s "$root/src/main/java/$file" "$target/src/$file"
    done
