#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources phase, before aar-res.sh).
# Copies src/main/java and stubs/java into TARGET/src, leaving out the files that left-out.txt
# lists (one path a line, then its reason; # starts a comment), and writes BuildConfig.
# The class output is emptied too, so that no class of a file left out stays from an earlier build
# (aar-res.sh then copies the libraries' classes back in).
# usage: sources.sh BASEDIR TARGET_DIR
set -euo pipefail
BASE=$1 OUT=$2/src
rm -rf "$OUT" "$2/classes"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
if [ -d "$BASE/stubs/java" ]; then cp -r "$BASE/stubs/java/." "$OUT/"; fi
sed -e 's/#.*//' -e 's/[[:space:]].*//' "$BASE/left-out.txt" | sed '/^$/d' | sed 's#^src/main/java/##' |
  while read -r f; do
    [ -e "$OUT/$f" ] || { echo "left-out.txt: no such file $f" >&2; exit 1; }
    rm -f "$OUT/$f"
  done
mkdir -p "$OUT/com/fendelix/chat"
cat > "$OUT/com/fendelix/chat/BuildConfig.java" <<'JAVA'
package com.fendelix.chat;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.fendelix.chat";
}
JAVA
