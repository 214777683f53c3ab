/*
 * Places the heb:swamp1x1_peony structure template on 2 to 16 random columns of a 16 by 16 area
 * every time the feature runs in the dimension Level.f_46428_. The shared FEATURE instance caches
 * the template after the first lookup that finds it. Each try takes the column's top block from
 * the WORLD_SURFACE_WG heightmap. When that block is in base_blocks, the template is placed one
 * block above it, and the call returns true if any try placed it.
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

public class Surface1x1block11Feature extends Feature<NoneFeatureConfiguration> {

	public static final Surface1x1block11Feature FEATURE = (Surface1x1block11Feature) new Surface1x1block11Feature().setRegistryName("heb:surface_1x_1block_11");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("swamp"),

			new ResourceLocation("swamp_hills"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50493_);

	public Surface1x1block11Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	private StructureTemplate template = null;

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
	boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		// Cached in the instance field; a null result is not kept, so the next call looks it up
		// again.
		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp1x1_peony"));
		if (this.template == null)
			return false;
		// The roll never exceeds 1000000, so this condition always holds.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// nextInt(15) + 2 gives between 2 and 16 tries.
			int count = context.m_159776_().nextInt(15) + 2;
			for (int a = 0; a < count; a++) {
			int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
			// WORLD_SURFACE_WG stops at the highest non-air block, so water or plants on top
			// become the block checked against base_blocks.
			int j = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, i, k);
			j -= 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {{
					// With a height of 66, y 65 is checked and the template origin lands at y 66,
					// right above it.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2)) {
						anyPlaced = true;
					}
				}
			}
			}
			return anyPlaced;
		}
		return false;
	}
}
