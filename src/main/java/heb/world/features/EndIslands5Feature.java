/*
 * Places a stored structure template at random during world generation, only in one dimension. The
 * overridden place method takes the level, random source and origin from the context. It rejects
 * other dimensions and loads the template into an instance field the first time. A 2.5% roll then
 * chooses whether to place one copy at a random column above the surface. The shared static
 * FEATURE keeps the template, so later calls skip the lookup.
 */
package heb.world.features;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class EndIslands5Feature extends Feature<NoneFeatureConfiguration> {
  /**
   * Single instance whose template field is the cache for every placement.
   */
  public static final EndIslands5Feature FEATURE = (EndIslands5Feature) new EndIslands5Feature().setRegistryName("heb:end_islands_5");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Names without a namespace fall into the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"), new ResourceLocation("end_highlands"));

	/**
	 * Null until a lookup returns a template; after a failed lookup, the next call tries again.
	 */
	private StructureTemplate template = null;

	public EndIslands5Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		// Passes only when the dimension key is the same object as Level.f_46430_; other levels
		// return false before any random draw.
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end1_13x25_island1"));
		if (template == null)
			return false;
		// nextInt(1000000) + 1 yields 1..1000000, and up to 25000 passes, so the chance is 2.5%.
		if (context.m_159776_().nextInt(1000000) + 1 <= 25000) {
			boolean anyPlaced = false;
			// nextInt(1) always yields 0, so the loop runs exactly once.
			int count = context.m_159776_().nextInt(1 - 1 + 1) + 1;
			for (int i = 0; i < count; i++) {
				// The 0..15 offset keeps x and z in the 16-block span starting at the origin.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				int y = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
				// Raises the start 16..65 above the surface. For example, a surface of 70 and a
				// draw of 0 gives y = 86.
				y += context.m_159776_().nextInt(50) + 16;
				// Moves the corner 6 back in x and z and 21 up, so y = 86 gives 107.
				BlockPos spawnTo = new BlockPos(x - 6, y + 21, z - 6);
				// Mirror indices 0..2 and rotation indices 0..3 are possible. Altering the
				// draw order changes seeded placement.
				if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
						.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
					anyPlaced = true;
				}
			}
			// Reports whether the placement call returned true.
			return anyPlaced;
		}
		// Reached when the chance roll fails.
		return false;
	}
}
