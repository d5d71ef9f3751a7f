/*
 * Stand-in of the platform's text field: its column (alias), display name and maximum length.
 */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

public class TextProp extends DynamicSimpleProperty {

    private final String alias;
    private final LocaleString displayName;
    private final int maxLenth;

    public TextProp(String name, String alias, String displayName, int maxLenth) {
        super(name, String.class, null);
        this.alias = alias;
        this.displayName = new LocaleString(displayName);
        this.maxLenth = maxLenth;
    }

    public String getAlias() {
        return alias;
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    public int getMaxLenth() {
        return maxLenth;
    }
}
