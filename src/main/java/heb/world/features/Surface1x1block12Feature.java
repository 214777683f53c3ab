/*
 * Puts the heb:swamp1x1_podzol structure template at surface level on 2 to 16 random columns of a
 * 16 by 16 area, on every call that passes the dimension check. The template is fetched once and
 * cached on the shared FEATURE instance. Each try reads the OCEAN_FLOOR_WG heightmap and checks
 * that the top block is in base_blocks. It then places the template with its origin on that same
 * block rather than above it, and the return value tells whether any try placed it.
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

public class Surface1x1block12Feature extends Feature<NoneFeatureConfiguration> {

	public static final Surface1x1block12Feature FEATURE = (Surface1x1block12Feature) new Surface1x1block12Feature().setRegistryName("heb:surface_1x_1block_12");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("swamp"),

			new ResourceLocation("swamp_hills"));

	/**
	 * A column is used only if its top block is one of these two.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50493_);

	public Surface1x1block12Feature() {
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
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp1x1_podzol"));
		if (this.template == null)
			return false;
		// A roll of 1..1000000 against 1000000 always passes, so every call that gets here makes
		// its tries.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// nextInt(15) is 0 to 14, so count runs from 2 to 16.
			int count = context.m_159776_().nextInt(15) + 2;
			for (int a = 0; a < count; a++) {
			int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
			int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
			j -= 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {{
					// Offset 0 targets the checked block itself: a height of 62 gives j 61, and
					// the template origin is set at y 61, at surface level rather than above it.
					BlockPos spawnTo = new BlockPos(i + 0, j + 0, k + 0);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2)) {
						anyPlaced = true;
					}
				}
			}
			}
			// False if no column matched or every placement call reported failure.
			return anyPlaced;
		}
		return false;
	}
}
