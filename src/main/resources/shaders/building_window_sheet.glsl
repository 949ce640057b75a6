// Lit windows of a building. The loader defines VERTEX or FRAGMENT to pick a stage.
precision mediump float;
varying vec4 vColor;
varying float vLit;

#ifdef VERTEX
attribute vec2 aPosition;
attribute vec4 aColor;
attribute float aRoomIndex;
uniform mat4 uMVMatrix;
uniform int uRoomCount;
uniform int uMaxLitRoomIndex;
uniform int uRoomIndexOffset;
uniform vec4 uCtMultiply;
uniform vec4 uCtAdd;

void main() {
   gl_Position = uMVMatrix * vec4(aPosition, 0.0, 1.0);
   float room = mod(aRoomIndex + float(uRoomIndexOffset), float(uRoomCount));
   vLit = room <= float(uMaxLitRoomIndex) ? 1.0 : 0.0;
   vColor = aColor * uCtMultiply + uCtAdd;
}
#endif

#ifdef FRAGMENT
void main() {
   if (vLit < 0.5) {
      discard;
   }

   gl_FragColor = vColor;
}
#endif
