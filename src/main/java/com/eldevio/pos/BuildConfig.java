package com.eldevio.pos;

public final class BuildConfig {
}
