/*
 * Reads old API JSON with a Jackson 1 ObjectMapper in its default setup. It checks that enum
 * fields are matched by constant name and that unexpected input does not fail the read. An extra
 * property is skipped. An unknown sort order becomes TABAJARA, and an unknown order status becomes
 * null.
 */
package com.galsalin.api.application.core.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galsalin.api.application.checkout.dto.OrderStatus;
import com.galsalin.entities.enums.SortOrderType;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/** The old API answers read enum names; unknown names fall back instead of failing the page. */
public class JacksonEnumFallbackTest {

    /**
     * Nothing is configured on the mapper, so skipping unknownField depends on how
     * CatOfferResultApiDTO itself is declared.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void categoryResultReadsSortOrderAndFallsBackToTabajara() throws Exception {
        CatOfferResultApiDTO known = mapper.readValue(
                "{\"catID\":7,\"selectedSorterOrderType\":\"LOWEST_PRICE\",\"unknownField\":1}",
                CatOfferResultApiDTO.class);
        assertEquals(7, known.getCatID());
        assertEquals(SortOrderType.LOWEST_PRICE, known.getSelectedSorterOrderType());

        // "NEWEST" is not a SortOrderType name.
        CatOfferResultApiDTO unknown = mapper.readValue(
                "{\"selectedSorterOrderType\":\"NEWEST\"}", CatOfferResultApiDTO.class);
        assertEquals(SortOrderType.TABAJARA, unknown.getSelectedSorterOrderType());
    }

    @Test
    public void orderReadsStatusByNameAndUnknownAsNull() throws Exception {
        assertEquals(OrderStatus.Shipped,
                mapper.readValue("{\"status\":\"Shipped\"}", OrderBasicDTO.class).getStatus());
        // "Lost" names no OrderStatus constant.
        assertNull(mapper.readValue("{\"status\":\"Lost\"}", OrderBasicDTO.class).getStatus());
    }
}
