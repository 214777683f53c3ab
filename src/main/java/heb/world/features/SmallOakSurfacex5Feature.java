/*
 * Places a five-wide small tree template on surface columns of a 16-by-16 area during world
 * generation, in one dimension only. The placement method checks the dimension key first. It then
 * loads the template once into the template field and reuses it afterwards. When a 10% roll
 * passes, it tries 1 to 10 random columns and places the template shifted two blocks back on x and
 * z on each column whose surface block is in base_blocks.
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

public class SmallOakSurfacex5Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * A single instance created at class load; its template field is shared by every call.
	 */
	public final static SmallOakSurfacex5Feature FEATURE = (SmallOakSurfacex5Feature) new SmallOakSurfacex5Feature().setRegistryName("heb:small_oak_surfacex_5");
	/**
	 * Depends on FEATURE already being set, so declaration order here matters.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Default-namespace biome ids.
	 */
	public final static Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"),
			new ResourceLocation("dark_forest"), new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills"), new ResourceLocation("flower_forest"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Null until the first successful lookup; a null lookup result means the next call looks
	 * again.
	 */
	private StructureTemplate template = null;

	public SmallOakSurfacex5Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		{
			boolean dimensionCriteria = false;
			ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
			// Reference equality against one Level key; other dimensions end the method with
			// false.
			if (dimensionType == Level.f_46428_)
				dimensionCriteria = true;
			if (!dimensionCriteria)
				return false;
		}
		if (this.template == null)
			this.template = (context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "plains5x9_smalltree")));
		if (this.template == null)
			return false;
		// About a 10% chance: values 1..100000 out of 1..1000000 pass.
		if ((context.m_159776_().nextInt(1000000) + 1) <= (100000)) {
			boolean anyPlaced = false;
			// Between 1 and 10 attempts per passing call.
			int count = context.m_159776_().nextInt(10) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				// x and z each stay within 0..15 of the context origin.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// Moves from the first free y down to the surface block.
				j = j - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// 5 / 2 is 2 in integer division, so a column at x = 40 starts the template at
					// x = 38, putting the sampled column in the middle of a 5-wide footprint.
					BlockPos spawnTo = new BlockPos(i - 5 / 2, j + 1, k - 5 / 2);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False unless some attempt both found a matching surface block and had its placement
			// reported as successful.
			return anyPlaced;
		}
		return false;
	}
}
