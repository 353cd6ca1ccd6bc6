package com.zenrania.changers.domain;

public final class R {

    private R() {
    }
}
