package rs.lib.mp.pixi;

/**
 * Stand-in for the engine's GL renderer: it only hands out the shader manager.
 */
public class Renderer {
   private final ShaderManager myShaderManager = new ShaderManager();

   public ShaderManager p() {
      return this.myShaderManager;
   }
}
