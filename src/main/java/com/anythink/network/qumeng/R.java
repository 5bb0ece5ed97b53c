package com.anythink.network.qumeng;

public final class R {}
