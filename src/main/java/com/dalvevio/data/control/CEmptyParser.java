package com.dalvevio.data.control;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * For replies whose content nobody reads (and codes without a parser of their own): no result.
 */
public class CEmptyParser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        // The success callback then gets null as result and must not read it.
        return null;
    }
}
