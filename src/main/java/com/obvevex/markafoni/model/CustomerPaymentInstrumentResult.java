/*
 * A paged response of PaymentInstrument items; it adds nothing to PagingResponse.
 */
package com.obvevex.markafoni.model;

import com.obvevex.markafoni.connection.response.PagingResponse;

public class CustomerPaymentInstrumentResult extends PagingResponse<PaymentInstrument> {
}
