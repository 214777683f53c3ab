/*
 * Places a stored structure template at random during world generation, restricted to one
 * dimension. Each call of the overridden place method gets the level, random source and origin
 * from the context. The method first checks the dimension, then loads the template into an
 * instance field if it is not yet held. A 2.5% roll then decides whether one copy is placed at a
 * random column above the surface. The static FEATURE instance keeps the loaded template for all
 * later calls.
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

public class EndIsland8Feature extends Feature<NoneFeatureConfiguration> {
  /**
   * Shared instance whose template field serves as the cache for every placement.
   */
  public static final EndIsland8Feature FEATURE = (EndIsland8Feature) new EndIsland8Feature().setRegistryName("heb:end_island_8");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Names given without a namespace resolve to the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"), new ResourceLocation("end_highlands"));

	/**
	 * Remains null until a lookup returns a template, so a failed lookup is retried on the next
	 * call.
	 */
	private StructureTemplate template = null;

	public EndIsland8Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		// Passes only when the level's dimension key is the same object as Level.f_46430_; any
		// other level returns false before drawing randomness.
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end1_13x25_island7"));
		if (template == null)
			return false;
		// The draw gives 1..1000000, and at most 25000 passes, which is a 2.5% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 25000) {
			boolean anyPlaced = false;
			// nextInt(1) is always 0, so count is always 1.
			int count = context.m_159776_().nextInt(1 - 1 + 1) + 1;
			for (int i = 0; i < count; i++) {
				// Adds 0..15 to the origin, keeping x and z within its 16-block span.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(15 - 0 + 1);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(15 - 0 + 1);
				int y = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
				// Adds 16..65 above the surface height. For example, a surface of 40 with a draw
				// of 30 gives y = 86.
				y += context.m_159776_().nextInt(50) + 16;
				// Shifts the corner 6 back in x and z and 10 up, so y = 86 becomes 96.
				BlockPos spawnTo = new BlockPos(x - 6, y + 10, z - 6);
				// Mirror indices 0..2 and rotation indices 0..3 can occur. Reordering these
				// draws changes placement for the same seed.
				if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)]).m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
						.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
					anyPlaced = true;
				}
			}
			// Reports whether the placement call succeeded.
			return anyPlaced;
		}
		// Reached when the chance roll fails.
		return false;
	}
}
