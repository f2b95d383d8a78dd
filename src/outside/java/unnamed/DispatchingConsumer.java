/*
 * Consumer whose id byte picks the call. Id 0 passes arg1 as an HCardElement, arg2 as a
 * StringBuilder and the accepted node to HCardElement.c. Any other id passes arg1, arg2 as an
 * HtmlNode and the accepted string to HCardParser.o.
 */
package unnamed;

import ezvcard.io.html.HCardElement;
import ezvcard.io.html.HCardParser;

import java.util.function.Consumer;

public final class DispatchingConsumer implements Consumer {
    public final byte id;
    public final Object arg2;
    public final Object arg1;

    @Override
    public final void accept(Object obj) {
        byte b = id;
        Object obj2 = arg2;
        Object obj3 = arg1;

        switch (b) {
            case 0:
                HCardElement.c((HCardElement) obj3, (StringBuilder) obj2, (HtmlNode) obj);
                return;
            default:
                    HCardParser.o((HCardParser) arg1, (HtmlNode) arg2, (String) obj);
                return;
        }
    }


    public DispatchingConsumer(Object obj, Object obj2, byte b) {
        id=b;
        arg1=obj;
        arg2=obj2;
    }
}
