#!/bin/bash
# Unpacks each AAR of target/aars: its res/ and manifest stay in target/unpacked/<name> for aapt2,
# its classes.jar and libs/*.jar go into target/classes, so that the module's jar carries them.
set -e
target="$1"
mkdir -p "$target/classes" "$target/unpacked"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class'
  done
  touch "$dir/.done"
done
