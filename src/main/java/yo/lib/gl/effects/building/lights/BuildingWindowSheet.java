/*
 * Builds one GL mesh of flat-coloured window rectangles and draws it with a blending shader. Each
 * addWindow call writes one quad of four vertices and six indices into preallocated arrays, and
 * tags it with the current value of currentRoomCount. After the last window, complete must run: it
 * gives every room a random distinct index and copies the arrays into direct native-order buffers.
 * doRender then binds those buffers as three vertex attributes. It passes the room counts and the
 * eight-value colour transform as uniforms and draws only while roomLitCount is non-zero.
 */
package yo.lib.gl.effects.building.lights;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Collections;

import rs.lib.mp.color.e_2;
import rs.lib.mp.pixi.b_2;

import x6.g_2;

public class BuildingWindowSheet extends b_2 {
   /**
    * Each vertex holds seven floats: x, y, red, green, blue, alpha and room index. That makes 28
    * floats per window quad and a 28-byte vertex stride in doRender.
    */
   private static final int VERTEX_LENGTH = 7;
   private static final int QUAD_VERTEX_COUNT = 4;
   private static final int QUAD_INDEX_COUNT = 6;
   private float[] myVertices;
   private short[] myIndices;
   private ShortBuffer myIndexBuffer;
   private FloatBuffer myVertexBuffer;
   private int myWindowCount = 0;
   /**
    * Slot that the next addWindow call fills; it must stay below the windowCount given to the
    * constructor, or the array writes overflow.
    */
   private short myWindowIndex = 0;
   public int currentRoomCount;
   public int roomLitCount;
   public int roomIndexOffset;
   public String name;
   private float[] myCtVector;
   /**
    * Set by complete so that validateGeometry rebuilds the buffers; validateGeometry clears it, so
    * later calls such as the one in doInit do nothing.
    */
   private boolean myIsGeometryInvalid;

   public BuildingWindowSheet(int windowCount) {
      this.myCtVector = e_2.p();
      this.roomLitCount = 0;
      this.roomIndexOffset = 0;
      this.currentRoomCount = 0;
      this.myIsGeometryInvalid = false;
      this.myWindowCount = windowCount;
      // Indices are shorts, so the last vertex number, windowCount*4-1, must fit in 32767, which
      // limits the sheet to 8192 windows.
      this.myVertices = new float[windowCount * QUAD_VERTEX_COUNT * VERTEX_LENGTH];
      this.myIndices = new short[windowCount * QUAD_INDEX_COUNT];
   }

   private void createProgramAndUpload() {
      this.shader = this.renderer.p().b(this.renderer, "shaders/building_window_sheet.glsl", Collections.emptySet());
   }

   // Windows are stored in room order; each room gets a randomly permuted room index.
   private void shuffleRoomIndices() {
      int roomCount = this.currentRoomCount;
      int[] roomIndices = new int[roomCount];

      for (int i = 0; i < roomCount; ++i) {
         roomIndices[i] = i;
      }

      int room = 0;
      int window = 0;

      while (room < roomCount) {
         // Draws without replacement: a random entry among the first `remaining` ones is used, and
         // the last remaining entry moves into its place. For example, with [0,1,2] and pick 1,
         // room 0 gets 1 and the live entries become [0,2].
         int remaining = roomCount - room;
         int pick = (int)Math.floor(Math.random() * remaining);
         int newRoomIndex = roomIndices[pick];
         roomIndices[pick] = roomIndices[remaining - 1];
         // Last window number, derived from the array length, so every window slot counts, filled
         // or not.
         int lastWindow = this.myVertices.length / (VERTEX_LENGTH * QUAD_VERTEX_COUNT) - 1;

         while (true) {
            // room index slot of the first vertex of the window quad
            int roomSlot = window * VERTEX_LENGTH * QUAD_VERTEX_COUNT + 6;
            // Compares the stored tag with the original room number and rewrites the run of
            // consecutive windows that match. The walk therefore needs windows added grouped by
            // room in ascending order; a room with no matching window just advances.
            if ((int)this.myVertices[roomSlot] == room) {
               for (int vertex = 0; vertex < QUAD_VERTEX_COUNT; ++vertex) {
                  // vertex*7 steps from the first vertex's room slot to the same slot in the other
                  // three vertices.
                  this.myVertices[vertex * VERTEX_LENGTH + roomSlot] = newRoomIndex;
               }

               if (++window <= lastWindow) {
                  continue;
               }
            }

            ++room;
            break;
         }
      }

   }

   private void validateGeometry() {
      if (this.myIsGeometryInvalid) {
         this.myIsGeometryInvalid = false;
         ByteOrder order = ByteOrder.nativeOrder();
         // Two bytes per short and four per float; GLES20 pointer calls read from direct buffers
         // in native byte order.
         ByteBuffer buffer = ByteBuffer.allocateDirect(this.myIndices.length * 2);
         buffer.order(order);
         this.myIndexBuffer = buffer.asShortBuffer();
         this.myIndexBuffer.put(this.myIndices);
         ((Buffer)this.myIndexBuffer).position(0);
         buffer = ByteBuffer.allocateDirect(this.myVertices.length * 4);
         buffer.order(order);
         this.myVertexBuffer = buffer.asFloatBuffer();
         this.myVertexBuffer.put(this.myVertices);
         ((Buffer)this.myVertexBuffer).position(0);
      }
   }

   public void addWindow(int color, float x, float y, float w, float h) {
      // The room tag is whatever currentRoomCount holds when the window is added;
      // shuffleRoomIndices later replaces these tags.
      float index = (float)this.currentRoomCount;
      // Colour is packed as 0xRRGGBB, so 0xFF8000 gives red 1.0, green 128/255 ≈ 0.502 and blue 0;
      // alpha is always 1.
      float red = (float)(color >> 16 & 255) / 255.0F;
      float green = (float)(color >> 8 & 255) / 255.0F;
      float blue = (float)(color & 255) / 255.0F;
      int i = this.myWindowIndex * VERTEX_LENGTH * QUAD_VERTEX_COUNT;
      // Corners are written in the order (x,y), (x+w,y), (x,y+h), (x+w,y+h).
      this.myVertices[i] = x;
      this.myVertices[i + 1] = y;
      this.myVertices[i + 2] = red;
      this.myVertices[i + 3] = green;
      this.myVertices[i + 4] = blue;
      this.myVertices[i + 5] = 1.0F;
      this.myVertices[i + 6] = index;
      i += VERTEX_LENGTH;
      this.myVertices[i + 0] = x + w;
      this.myVertices[i + 1] = y;
      this.myVertices[i + 2] = red;
      this.myVertices[i + 3] = green;
      this.myVertices[i + 4] = blue;
      this.myVertices[i + 5] = 1.0F;
      this.myVertices[i + 6] = index;
      i += VERTEX_LENGTH;
      this.myVertices[i + 0] = x;
      this.myVertices[i + 1] = y + h;
      this.myVertices[i + 2] = red;
      this.myVertices[i + 3] = green;
      this.myVertices[i + 4] = blue;
      this.myVertices[i + 5] = 1.0F;
      this.myVertices[i + 6] = index;
      i += VERTEX_LENGTH;
      this.myVertices[i + 0] = x + w;
      this.myVertices[i + 1] = y + h;
      this.myVertices[i + 2] = red;
      this.myVertices[i + 3] = green;
      this.myVertices[i + 4] = blue;
      this.myVertices[i + 5] = 1.0F;
      this.myVertices[i + 6] = index;
      // i now means this window's first vertex number, not a float offset.
      i = this.myWindowIndex * QUAD_VERTEX_COUNT;
      int windowQuadStart = this.myWindowIndex * QUAD_INDEX_COUNT;
      // Triangles (0,1,2) and (1,3,2) cover the quad. For window 2, vertices 8–11 give the entries
      // 8,9,10,9,11,10 in slots 12–17.
      this.myIndices[windowQuadStart + 0] = (short)(i + 0);
      this.myIndices[windowQuadStart + 1] = (short)(i + 1);
      this.myIndices[windowQuadStart + 2] = (short)(i + 2);
      this.myIndices[windowQuadStart + 3] = (short)(i + 1);
      this.myIndices[windowQuadStart + 4] = (short)(i + 3);
      this.myIndices[windowQuadStart + 5] = (short)(i + 2);
      ++this.myWindowIndex;
   }

   public int getWindowCount() {
      return this.myWindowCount;
   }

   /**
    * Copies over the front of myCtVector, so value must not be longer than it; doRender reads
    * entries 0–3 as the multiply term and 4–7 as the add term.
    */
   public void updateAirColorTransform(float[] value) {
      int count = value.length;

      for (int i = 0; i < count; ++i) {
         this.myCtVector[i] = value[i];
      }

   }

   /**
    * Call this once all windows are added, because the shuffle and the buffer copy both read the
    * finished arrays.
    */
   public void complete() {
      this.shuffleRoomIndices();
      this.myIsGeometryInvalid = true;
      this.validateGeometry();
   }

   @Override
   public void doDispose() {
      // Only the arrays are dropped; the direct buffers built earlier stay referenced.
      this.myVertices = null;
      this.myIndices = null;
      super.doDispose();
   }

   @Override
   public void doInit() {
      this.createProgramAndUpload();
      this.validateGeometry();
   }

   @Override
   public void doRender(float[] matrix) {
      // Nothing is drawn before complete has built the buffers, or while no room is lit.
      if (this.myVertexBuffer != null && this.myIndexBuffer != null && this.roomLitCount != 0) {
         this.shader.b();
         this.shader.q("uMVMatrix", matrix, 1);
         GLES20.glEnable(GLES20.GL_BLEND);
         GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
         GLES20.glEnableVertexAttribArray(0);
         GLES20.glEnableVertexAttribArray(1);
         GLES20.glEnableVertexAttribArray(2);
         // Seven floats of four bytes each per vertex.
         int stride = 28;
         // position(n) moves the buffer start before each call, giving element offsets 0 for
         // position, 2 for RGBA and 6 for the room index.
         GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, stride, ((Buffer)this.myVertexBuffer).position(0));
         GLES20.glVertexAttribPointer(1, 4, GLES20.GL_FLOAT, false, stride, ((Buffer)this.myVertexBuffer).position(2));
         GLES20.glVertexAttribPointer(2, 1, GLES20.GL_FLOAT, false, stride, ((Buffer)this.myVertexBuffer).position(6));
         this.shader.n("uRoomCount", this.currentRoomCount);
         // With five lit rooms this passes 4.
         this.shader.n("uMaxLitRoomIndex", this.roomLitCount - 1);
         this.shader.n("uRoomIndexOffset", this.roomIndexOffset);
         this.shader.t("uCtMultiply", new float[] {this.myCtVector[0], myCtVector[1], myCtVector[2], myCtVector[3]}, 1);
         this.shader.t("uCtAdd", new float[] {this.myCtVector[4], myCtVector[5], myCtVector[6], myCtVector[7]}, 1);
         // The count is the whole index capacity, windowCount*6.
         GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.myIndexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, this.myIndexBuffer);
         GLES20.glDisableVertexAttribArray(0);
         GLES20.glDisableVertexAttribArray(1);
         GLES20.glDisableVertexAttribArray(2);
      }
   }

   @Override
   public String toString() {
      return super.toString() + ", name=" + this.name;
   }
}
