// Stand-in for Fabric Loader's class loader, installed with -Djava.system.class.loader: loads classes child-first
// and passes each through the Mixin transformer, so the mods' mixins are applied as their targets load.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

public class MixinClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            String path = name.replace('.', '/') + ".class";
            URL url = getParent().getResource(path);
            if (url == null || url.getProtocol().equals("jrt") || name.startsWith("org.spongepowered.")
                    || name.startsWith("org.objectweb.asm.") || name.startsWith("standin.loader.")) {
                return super.loadClass(name, resolve);
            }
            try (InputStream in = url.openStream()) {
                byte[] bytes = MixinStandinService.transform(name, in.readAllBytes());
                String location = url.toString();
                URL root = new URL(location.startsWith("jar:") ? location.substring(4, location.indexOf("!/"))
                        : location.substring(0, location.length() - path.length()));
                return defineClass(name, bytes, 0, bytes.length,
                        new ProtectionDomain(new CodeSource(root, (Certificate[]) null), null));
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
