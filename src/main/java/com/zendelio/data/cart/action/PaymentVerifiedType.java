package com.zendelio.data.cart.action;

/**
 * Payment state of a cart or order. Records store the constant's name (toString()).
 */
public enum PaymentVerifiedType {
    VERIFIED,
    NOT_VERIFIED
}
