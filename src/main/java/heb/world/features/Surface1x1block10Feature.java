/*
 * Places the heb:swamp1x1_mushroom structure template on one or two random columns of a 16 by 16
 * area, on about 20% of the calls that pass the dimension check. The template is looked up once
 * through the shared FEATURE instance and cached. Each try finds the column's top block through
 * the OCEAN_FLOOR_WG heightmap and, if that block is in base_blocks, places the template one block
 * above it. The call reports whether any placement succeeded.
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

public class Surface1x1block10Feature extends Feature<NoneFeatureConfiguration> {

	public static final Surface1x1block10Feature FEATURE = (Surface1x1block10Feature) new Surface1x1block10Feature().setRegistryName("heb:surface_1x_1block_10");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("swamp"),

			new ResourceLocation("swamp_hills"));

	/**
	 * Either of these two blocks qualifies a column as the template's footing.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50493_);

	public Surface1x1block10Feature() {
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
		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp1x1_mushroom"));
		if (this.template == null)
			return false;
		// The roll spans 1 to 1000000, so the 200000 threshold passes on roughly one call in five.
		if (context.m_159776_().nextInt(1000000) + 1 <= 200000) {
			boolean anyPlaced = false;
			// nextInt(2) + 1 yields 1 or 2 tries.
			int count = context.m_159776_().nextInt(2) + 1;
			for (int a = 0; a < count; a++) {
			int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
			// The height is one above the column's top block, so j - 1 is that block: at 58, the
			// block at y 57 is checked and the origin is set to y 58.
			int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
			j -= 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {{
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2)) {
						anyPlaced = true;
					}
				}
			}
			}
			// A skipped or failed try leaves anyPlaced false; a single success makes the call
			// return true.
			return anyPlaced;
		}
		return false;
	}
}
