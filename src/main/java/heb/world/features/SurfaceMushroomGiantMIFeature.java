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

public class SurfaceMushroomGiantMIFeature extends Feature<NoneFeatureConfiguration>
{
	public static final SurfaceMushroomGiantMIFeature FEATURE = (SurfaceMushroomGiantMIFeature) new SurfaceMushroomGiantMIFeature().setRegistryName("heb:surface_mushroom_giant_mi");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("mushroom_field_shore"));

	private final List<Block> base_blocks = List.of(Blocks.f_50195_);
	/**
	 * Stays null until a lookup succeeds, and each call that finds it null repeats the lookup.
	 */
	private StructureTemplate template = null;

	public SurfaceMushroomGiantMIFeature()
	{
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context)
	{
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		if(dimensionType == Level.f_46428_)
			dimensionCriteria = true;

		if(!dimensionCriteria)
			return false;

		if(this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mushroomislands9x15_giantmushroom"));

		if(this.template == null)
			return false;

		// Passes for 150000 of the 1000000 possible values, a 15 percent chance.
		if((context.m_159776_().nextInt(1000000) + 1) > 150000)
			return false;

		boolean anyPlaced = false;
		// nextInt(1) always returns 0, so count is always 1 and the loop runs once.
		int count = context.m_159776_().nextInt(1) + 1;

		for(int i = 0; i < count; i++)
		{
			int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);

			int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);

			// The check below needs the block beneath the heightmap position, hence one step down.
			y--;

			if(!this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_()))
				continue;

			// The corner is 4 back on x and z and one above the base block, so the sampled column
			// lies 4 blocks in from the corner: x=20, y=70, z=36 gives (16, 71, 32).
			BlockPos spawnTo = new BlockPos(x - 4, y + 1, z - 4);

			if(!this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings())
					.m_74377_(Mirror.NONE)
					.m_74379_(Rotation.NONE)
					.m_74390_(context.m_159776_())
					.m_74383_(BlockIgnoreProcessor.f_74048_)
					.m_74392_(false), context.m_159776_(), 2))
				continue;

			anyPlaced = true;
		}

		// False when the single attempt failed the block check or the placement call.
		return anyPlaced;
	}

}
