package com.obnotix.buding.pay.model;

// Request body: pay for a trade.
public class PayReq {
}
