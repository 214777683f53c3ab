/*
 * Places a saved template on grass-like surface columns around the placement origin, in one
 * dimension only. The placement method checks the dimension and loads the template once into a
 * cached field. Its chance roll always passes, so every call makes exactly 16 attempts at random
 * columns in a 16 by 16 area. An attempt puts the template directly on top of the column's surface
 * block when that block is one of the two base blocks. The result is true if any attempt placed a
 * copy.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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

public class LeafCarpetSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Shared singleton, so its template field is a cache used by every placement call.
	 */
	public static final LeafCarpetSurfaceFeature FEATURE = (LeafCarpetSurfaceFeature) new LeafCarpetSurfaceFeature().setRegistryName("heb:leaf_carpet_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Names with no namespace, which ResourceLocation puts in the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"),
			new ResourceLocation("giant_tree_taiga"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("flower_forest"),
			new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("giant_spruce_taiga_hills"));
	/**
	 * Either block is accepted as the top block of a sampled column.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
	/**
	 * Filled by the first call that reaches the lookup; stays null and is looked up again if the
	 * lookup fails.
	 */
	private StructureTemplate template = null;

	public LeafCarpetSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		int x,y,z;
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Reference comparison; any other dimension key ends the call with false.
		if (dimensionType == Level.f_46428_) {
			dimensionCriteria = true;
		}
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains1x1_leafcarpet"));
		if (template == null)
			return false;
		// Every value from 1 to 1000000 satisfies <= 1000000, so this branch is always taken.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// nextInt(1) is always 0, so the count is always exactly 16.
			int count = context.m_159776_().nextInt(1) + 16;
			for(int a = 0; a< count; a++) {
				// Offsets 0..15 keep each attempt inside the 16 by 16 area from the origin.
				x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap gives the first y above the top counted block; one lower is that
				// block itself.
				y--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The corner sits on the same x and z as the column, one above the surface:
					// surface at (10, 63, 20) gives (10, 64, 20).
					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
							.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False when all 16 attempts miss a base block or fail to place.
			return anyPlaced;
		}
		return false;
	}
}
