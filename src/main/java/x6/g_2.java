/*
 * Compiles a vertex and a fragment source, links them into one GLES20 program, and then sets its
 * uniforms by name. Attribute locations are bound before linking, because glBindAttribLocation
 * only takes effect when the program is linked. Uniform locations are looked up lazily and cached
 * per name. The setters act on whichever program is in use, so b must make this one current before
 * they are called.
 */
package x6;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A linked GLES20 shader program. Vertex attributes get locations 0, 1, 2... in the order that the
 * vertex source declares them.
 */
public class g_2 {
   /**
    * Captures the variable name, the third word, of each declaration such as attribute vec4
    * aPosition.
    */
   private static final Pattern ATTRIBUTE = Pattern.compile("attribute\\s+\\w+\\s+(\\w+)");
   private final int myProgram;
   private final Map<String, Integer> myUniformLocations = new HashMap<>();

   public g_2(String vertexSource, String fragmentSource) {
      this.myProgram = GLES20.glCreateProgram();
      GLES20.glAttachShader(this.myProgram, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
      GLES20.glAttachShader(this.myProgram, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
      Matcher attribute = ATTRIBUTE.matcher(vertexSource);
      // Matches come in source order, so the first declared attribute gets 0; the test expects
      // aPosition 0, aColor 1 and aRoomIndex 2.
      for (int location = 0; attribute.find(); ++location) {
         GLES20.glBindAttribLocation(this.myProgram, location, attribute.group(1));
      }

      GLES20.glLinkProgram(this.myProgram);
      int[] status = new int[1];
      GLES20.glGetProgramiv(this.myProgram, GLES20.GL_LINK_STATUS, status, 0);
      if (status[0] == 0) {
         throw new IllegalStateException(GLES20.glGetProgramInfoLog(this.myProgram));
      }
   }

   private static int compile(int type, String source) {
      int shader = GLES20.glCreateShader(type);
      GLES20.glShaderSource(shader, source);
      GLES20.glCompileShader(shader);
      int[] status = new int[1];
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
      if (status[0] == 0) {
         throw new IllegalStateException(GLES20.glGetShaderInfoLog(shader));
      }

      return shader;
   }

   private int location(String name) {
      // GL is queried once per name; a name GL does not find caches its -1 as well.
      return this.myUniformLocations.computeIfAbsent(name, key -> GLES20.glGetUniformLocation(this.myProgram, key));
   }

   public void b() {
      GLES20.glUseProgram(this.myProgram);
   }

   public void q(String name, float[] matrix, int count) {
      GLES20.glUniformMatrix4fv(this.location(name), count, false, matrix, 0);
   }

   public void n(String name, int value) {
      GLES20.glUniform1i(this.location(name), value);
   }

   public void t(String name, float[] value, int count) {
      GLES20.glUniform4fv(this.location(name), count, value, 0);
   }
}
