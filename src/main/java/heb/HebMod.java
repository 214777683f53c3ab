/*
 * Declares the mod under the id heb; the class has no body.
 */
package heb;

import net.minecraftforge.fml.common.Mod;

@Mod("heb")
public class HebMod {
}
