#!/usr/bin/env bash
# Unzips the classes of every AAR in $1 (classes.jar and libs/*.jar) into the class folder $2.
set -euo pipefail
mkdir -p "$2"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for a in "$1"/*.aar; do
    rm -rf "${tmp:?}"/*
    unzip -qo "$a" classes.jar 'libs/*.jar' -d "$tmp" || true
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2"; fi
    done
done
