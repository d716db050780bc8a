package com.huawei.hiai.vision.visionkit.text;

import android.os.Bundle;

/** A recognised card. Each kind travels as a bundle and copies another card of its kind. */
public abstract class Card {
    public abstract Bundle toBundle();

    /**
     * Takes over the contents of the given card, which is expected to be of this card's kind.
     */
    public abstract void setCard(Card card);
}
