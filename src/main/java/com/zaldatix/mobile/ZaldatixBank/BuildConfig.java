package com.zaldatix.mobile.ZaldatixBank;

public final class BuildConfig {
}
