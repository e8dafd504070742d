package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;

import java.nio.charset.Charset;

/**
 * Parses the content of one server reply. ServerDataHandler loads the subclass named
 * DataParser0x + the four hex digits of the business code.
 */
public abstract class AbstractDataParser {

    /**
     * @param header  the unpacked header of the reply
     * @param content the reply's content bytes
     * @return the result handed to the request's callback (IResponse.getResult())
     */
    public abstract Object parse(ProtocolHeader header, byte[] content);

    /**
     * A text field at the reader's position: byte length (4), then UTF-8 bytes.
     */
    protected static String readText(BytesIO io) {
        // The length is read as a signed int and used as is. The reader ends after the text, so
        // the next field lines up.
        int length = io.getInt();
        return new String(io.getBytes(length), Charset.forName("UTF-8"));
    }
}
