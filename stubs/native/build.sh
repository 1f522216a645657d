#!/bin/sh
# Builds the stand-in native half of RtMidi4J, libRtMidi4J_Native.so (see RtMidi4J_Native.c), with gcc.
# Usage: build.sh OUTPUT_DIR. JNI headers come from $JAVA_HOME/include, or from the JDK of javac on the PATH.
set -e
OUT=${1:?usage: build.sh OUTPUT_DIR}
[ -n "$JAVA_HOME" ] || JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
	-o "$OUT/libRtMidi4J_Native.so" "$(dirname "$0")/RtMidi4J_Native.c"
