/*
 * Places a small stored structure template at random surface spots of a 16-by-16 area during world
 * generation, in one dimension only. The placement method exits early for any other dimension. It
 * then fetches the template on first use and caches it in the template field. On a 30% roll it
 * tries 1 to 16 random columns, and places the template with its corner at the column when the
 * column's surface block is one of the two blocks in base_blocks.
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

public class RockSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * One shared instance, so its cached template serves every placement made through it.
	 */
	public final static RockSurfaceFeature FEATURE = (RockSurfaceFeature) new RockSurfaceFeature().setRegistryName("heb:rock_surface");
	/**
	 * References FEATURE and so depends on FEATURE being initialised first; keep this declaration
	 * below it.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Biome ids written without a namespace fall into the default minecraft namespace.
	 */
	public final static Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"),
			new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("taiga_mountains"), new ResourceLocation("giant_spruce_taiga"),
			new ResourceLocation("taiga"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("taiga_hills"),
			new ResourceLocation("birch_forest_hills"), new ResourceLocation("giant_spruce_taiga_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("dark_forest"),
			new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills"));

	/**
	 * Either block qualifies; List.contains compares each candidate in turn, so adding a block
	 * here widens where the template can land.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
	/**
	 * Lazily filled by the placement method; stays null, and is retried on the next call, if the
	 * template lookup finds nothing.
	 */
	private StructureTemplate template = null;

	public RockSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		{
			boolean dimensionCriteria = false;
			ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
			// Reference comparison against one Level key constant; every other dimension fails and
			// returns false immediately.
			if (dimensionType == Level.f_46428_)
				dimensionCriteria = true;
			if (!dimensionCriteria)
				return false;
		}
		if (this.template == null)
			this.template = (context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains1x1_rock")));
		// Without a template nothing can be placed, so the feature reports no placement.
		if (this.template == null)
			return false;
		// Values 1..1000000 with a cut at 300000 give about a 30% chance per call.
		if ((context.m_159776_().nextInt(1000000) + 1) <= (300000)) {
			boolean anyPlaced = false;
			// nextInt(16) + 1 yields 1 to 16 attempts.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				// Each attempt picks an x and a z offset of 0..15 from the context origin, so
				// every attempt stays inside the 16-by-16 area starting there.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// One below the heightmap value is the surface block, which is the block tested
				// against base_blocks.
				j = j - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// No horizontal shift: the template's corner lands exactly on the sampled
					// column, one block above the surface.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// Reports success if any single attempt placed the template.
			return anyPlaced;
		}
		return false;
	}
}
