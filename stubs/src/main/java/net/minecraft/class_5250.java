// Stand-in for Minecraft's MutableText: a literal or a key with its arguments,
// its formatting and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    public final List<class_124> formatting = new ArrayList<>();

    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    public class_5250 method_27692(class_124 format) {
        return method_27695(format);
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        // Translations go through String.format here, while Minecraft parses only %s, %n$s and %%
        // itself.
        StringBuilder out = new StringBuilder(args == null ? text : String.format(LANG.getOrDefault(text, text),
                Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray()));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
