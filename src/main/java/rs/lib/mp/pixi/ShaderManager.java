package rs.lib.mp.pixi;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import x6.g_2;

/**
 * Builds shader programs from class path files that hold both stages: the loader defines VERTEX
 * for one and FRAGMENT for the other, after the caller's defines.
 */
public class ShaderManager {
   public g_2 b(Renderer renderer, String path, Set<String> defines) {
      String source;
      try (InputStream stream = ShaderManager.class.getClassLoader().getResourceAsStream(path)) {
         if (stream == null) {
            throw new IllegalArgumentException("No shader file " + path);
         }

         source = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }

      StringBuilder header = new StringBuilder();
      for (String define : defines) {
         header.append("#define ").append(define).append('\n');
      }

      return new g_2(header + "#define VERTEX\n" + source, header + "#define FRAGMENT\n" + source);
   }
}
