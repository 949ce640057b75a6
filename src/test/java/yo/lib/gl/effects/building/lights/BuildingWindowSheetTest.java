/*
 * Checks what a five-window sheet hands to GL, using a Robolectric GLES20 shadow. The shadow keeps
 * static records that each test reads after render: names with their bound locations or uniform
 * values, the three vertex arrays, and the drawn index buffer.
 */
package yo.lib.gl.effects.building.lights;

import static org.junit.Assert.*;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import rs.lib.mp.pixi.Renderer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BuildingWindowSheetTest.RecordingGLES20.class)
public class BuildingWindowSheetTest {
   // Records the draw, the vertex arrays, and the uniforms and attribute locations by name.
   @Implements(GLES20.class)
   public static class RecordingGLES20 extends ShadowGLES20 {
      /**
       * A uniform's location is its position in this list, so later uniform calls map the location
       * back to its name.
       */
      static final List<String> uniformNames = new ArrayList<>();
      /**
       * glUniform4fv values are stored as Arrays.toString strings, so map equality compares their
       * contents.
       */
      static final Map<String, Object> values = new HashMap<>();
      static final FloatBuffer[] attributes = new FloatBuffer[3];
      static ShortBuffer drawn;

      @Implementation
      protected static void glBindAttribLocation(int program, int index, String name) {
         values.put(name, index);
      }

      @Implementation
      protected static int glGetUniformLocation(int program, String name) {
         uniformNames.add(name);
         return uniformNames.size() - 1;
      }

      @Implementation
      protected static void glUniform1i(int location, int value) {
         values.put(uniformNames.get(location), value);
      }

      @Implementation
      protected static void glUniform4fv(int location, int count, float[] value, int offset) {
         values.put(uniformNames.get(location), Arrays.toString(value));
      }

      @Implementation
      protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer pointer) {
         attributes[index] = ((FloatBuffer)pointer).slice();
      }

      @Implementation
      protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
         drawn = ((ShortBuffer)indices).slice().limit(count);
      }
   }

   private final BuildingWindowSheet mySheet = new BuildingWindowSheet(5);

   @Before
   public void setUp() {
      RecordingGLES20.values.clear();
      RecordingGLES20.drawn = null;
      // Rooms of 2, 1 and 2 windows.
      for (int window = 0; window < 5; ++window) {
         // Bumps the room before windows 2 and 3, giving rooms 0, 0, 1, 2, 2; the increment after
         // the loop makes the count 3.
         this.mySheet.currentRoomCount += window == 2 || window == 3 ? 1 : 0;
         this.mySheet.addWindow(0xFF8000, window * 10, window, 2, 3);
      }

      ++this.mySheet.currentRoomCount;
   }

   private void startAndRender() {
      this.mySheet.init(new Renderer());
      this.mySheet.render(new float[16]);
   }

   /**
    * Vertices are interleaved at 7 floats each: 2 for position, 4 for colour, 1 for room index.
    * Each recorded slice starts at its attribute's offset, so the green of vertex 3 is
    * attribute(1, 3, 1), float 22 of that slice.
    */
   private static float attribute(int index, int vertex, int component) {
      return RecordingGLES20.attributes[index].get(vertex * 7 + component);
   }

   @Test
   public void drawsEveryWindowTintedWithOneShuffledIndexARoom() {
      this.mySheet.complete();
      this.mySheet.roomLitCount = 2;
      this.mySheet.roomIndexOffset = 1;
      this.startAndRender();
      // Five quads at six indices each give 30; entry 28 points at vertex 19, in the last quad.
      assertEquals(30, RecordingGLES20.drawn.remaining());
      assertEquals(19, RecordingGLES20.drawn.get(28));
      for (int vertex = 0; vertex < 20; ++vertex) {
         int window = vertex / 4;
         // vertex % 2 adds the width 2 and vertex / 2 % 2 adds the height 3; vertex 7 is in window
         // 1, so it is expected at 12, 4. Colour 0xFF8000 is expected as 1, 128/255, 0, 1.
         float[] expected = {window * 10 + vertex % 2 * 2, window + vertex / 2 % 2 * 3, 1, 128 / 255F, 0, 1};
         float[] actual = {attribute(0, vertex, 0), attribute(0, vertex, 1), attribute(1, vertex, 0), attribute(1, vertex, 1), attribute(1, vertex, 2), attribute(1, vertex, 3)};
         assertArrayEquals(expected, actual, 1e-6F);
         assertEquals(attribute(2, window < 2 ? 0 : window < 3 ? 8 : 12, 0), attribute(2, vertex, 0), 0);
      }

      // The three rooms get indices 0, 1 and 2 in some order, so the shuffle is a permutation.
      assertEquals(Set.of(0F, 1F, 2F), Set.of(attribute(2, 0, 0), attribute(2, 8, 0), attribute(2, 12, 0)));
      // roomLitCount 2 is expected as uMaxLitRoomIndex 1, and the colour transform starts as
      // multiply 1, add 0.
      assertEquals(Map.of("aPosition", 0, "aColor", 1, "aRoomIndex", 2, "uRoomCount", 3, "uMaxLitRoomIndex", 1, "uRoomIndexOffset", 1,
            "uCtMultiply", "[1.0, 1.0, 1.0, 1.0]", "uCtAdd", "[0.0, 0.0, 0.0, 0.0]"), RecordingGLES20.values);
      this.mySheet.updateAirColorTransform(new float[] {0.5F, 0.6F, 0.7F, 0.8F, 0.1F, 0.2F, 0.3F, 0.4F});
      this.mySheet.render(new float[16]);
      assertEquals("[0.5, 0.6, 0.7, 0.8]", RecordingGLES20.values.get("uCtMultiply"));
      assertEquals("[0.1, 0.2, 0.3, 0.4]", RecordingGLES20.values.get("uCtAdd"));
   }

   @Test
   public void drawsNothingBeforeCompleteOrWithNoRoomLit() {
      this.mySheet.roomLitCount = 1;
      this.startAndRender();
      // Before complete nothing is drawn even with a room lit; after it, zero lit rooms also draws
      // nothing.
      assertNull(RecordingGLES20.drawn);
      this.mySheet.complete();
      this.mySheet.roomLitCount = 0;
      this.mySheet.render(new float[16]);
      assertNull(RecordingGLES20.drawn);
   }

   @Test
   public void refusesAMissingShaderFile() {
      Renderer renderer = new Renderer();
      // The loader throws before any GL work when the class path has no such file.
      assertThrows(IllegalArgumentException.class, () -> renderer.p().b(renderer, "shaders/missing.glsl", Set.of()));
   }
}
