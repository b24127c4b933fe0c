package com.zendelio.data.registry.pricelists;

import java.math.BigDecimal;

/**
 * - classe astratta da estendere se si vuole gestire uno sconto diverso dal default
 */
public abstract class AbstractPriceListOtherDiscount {
	/**
	 * - definisce la logica di calcolo dello sconto in relazione al prezzo
	 * 
	 * @param pricebase prezzo di partenza
	 * @return prezzo scontato
	 */
	public abstract BigDecimal getDiscoutnPrice(BigDecimal pricebase);
}
